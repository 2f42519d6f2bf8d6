/*
 * Injection entry point that receives the PictureRangingFragment passed in by
 * PictureRangingBaseFragment.
 */
package app.classify;

import com.telvotor.identify.main.module.classify.PictureRangingFragment;

public interface PictureRangingInjector {
	void inject(PictureRangingFragment fragment);
}
