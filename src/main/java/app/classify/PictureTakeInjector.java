/*
 * Injection entry point that receives the PictureTakeFragment passed in by
 * PictureTakeBaseFragment.
 */
package app.classify;

import com.telvotor.identify.main.module.classify.PictureTakeFragment;

public interface PictureTakeInjector {
	void inject(PictureTakeFragment fragment);
}
