package contextaware;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * An OnContextAvailableListener whose callback needs no context: the hand-copied Hilt helpers
 * (ClassifyInjectionHelper, RangeInjectionHelper) inject once the activity's context exists.
 */
public interface ContextReadyListener extends OnContextAvailableListener {
	void onContextReady();

	@Override
	default void onContextAvailable(Context context) {
		// The context argument is dropped. An implementer that needs one must hold its own
		// reference.
		onContextReady();
	}
}
