package app.classify;

/**
 * RangeBaseActivity's component is cast to this. inject runs at most once per activity.
 */
public interface RangeInjector {
	/**
	 * Takes no target, unlike RangingResultInjector, which receives the fragment.
	 */
	void inject();
}
