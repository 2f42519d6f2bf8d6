/*
 * Context-ready listener that injects its RangeBaseActivity at most once.
 */
package app.classify;

import contextaware.ContextReadyListener;

public final class RangeInjectionHelper
		implements ContextReadyListener {

	public final RangeBaseActivity owner;

	public RangeInjectionHelper(RangeBaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onContextReady() {
		// The flag is raised before injecting, so any later callback is skipped.
		if (!owner.injected) {
			owner.injected = true;
			((RangeInjector) owner.generatedComponent()).inject();
		}
	}
}
