package app.classify;

import android.view.View;

import com.telvotor.identify.main.module.classify.PictureTakeFragment;
import com.pay.common.ui.SubManagerActivity;

public final class ClickDispatcher
		implements View.OnClickListener {

	/**
	 * 0 selects the PictureTakeFragment case; every other value takes the default case.
	 */
	public final int index;

	public ClickDispatcher(int index) {
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Each case only reads a static field; the click does nothing else.
		switch (index) {
			case 0: {
				String tag = PictureTakeFragment.TAG;
				return;
			}
			default: {
				int code = SubManagerActivity.REQUEST_CODE;
				return;
			}
		}
	}
}
