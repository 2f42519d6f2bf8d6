package contextfix;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Hilt's FragmentGetContextFix flag, as the hand-copied fragment bases read it.
 */
public final class ContextFix {
	private ContextFix() {
	}

	/**
	 * The answer comes from AppComponent.getDisableFragmentGetContextFix through Hilt's entry
	 * point.
	 */
	public static boolean isDisabled(Context context) {
		return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
	}
}
