package app.classify;

import com.telvotor.identify.main.module.classify.RangingResultFragment;

/**
 * Injects a RangingResultFragment. RangingResultBaseFragment calls it at most once per instance.
 */
public interface RangingResultInjector {
	/**
	 * Receives the fragment to inject, unlike RangeInjector.inject, which takes none.
	 */
	void inject(RangingResultFragment fragment);
}
