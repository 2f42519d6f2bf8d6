/*
 * Context-ready listener that injects its BaseClassifyActivity at most once.
 */
package app.classify;

import contextaware.ContextReadyListener;

public final class ClassifyInjectionHelper
		implements ContextReadyListener {

	public final BaseClassifyActivity owner;

	public ClassifyInjectionHelper(BaseClassifyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onContextReady() {
		// The flag is set before injecting, so a repeated callback returns without calling inject
		// again.
		if (!owner.injected) {
			owner.injected = true;
			((ClassifyInjector) owner.generatedComponent()).inject();
		}
	}
}
