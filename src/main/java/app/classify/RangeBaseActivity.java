/*
 * Gives a subclass activity a lazily built activity component and injects it once, when its
 * context becomes available. The constructor registers RangeInjectionHelper, which calls
 * generatedComponent and then RangeInjector.inject. The manager is created with a double null
 * check under componentLock. The default view-model factory is passed through
 * ViewModelFactories.forActivity around the inherited one.
 */
package app.classify;

import androidx.lifecycle.ViewModelProvider;

import basecomponents.BaseActivity;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import viewmodel.ViewModelFactories;

public abstract class RangeBaseActivity
		extends BaseActivity
		implements ComponentHolder {

	/**
	 * Volatile so that the unlocked null test in generatedComponent sees a manager that another
	 * thread has fully published.
	 */
	public volatile ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Set by RangeInjectionHelper before it injects, so repeated context-ready callbacks do not
	 * inject again.
	 */
	public boolean injected = false;

	public RangeBaseActivity() {
		// Registered in the constructor so that the listener exists before the context can become
		// available.
		this.addOnContextAvailableListener(new RangeInjectionHelper(this));
	}

	@Override
	public final Object generatedComponent() {
		if (this.componentManager == null) {
			synchronized(this.componentLock) {
				// Rechecked inside the lock so that two threads that both saw null cannot each
				// create a manager.
				if (this.componentManager == null) {
					this.componentManager = new ActivityComponentManager(this);
				}
			}
		}

		return this.componentManager.generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
	}
}
