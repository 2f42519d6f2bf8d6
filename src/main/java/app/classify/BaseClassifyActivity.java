/*
 * Gives a subclass activity a lazily built activity component and injects it once, when the
 * context first becomes available. The constructor registers ClassifyInjectionHelper, which calls
 * generatedComponent and then the ClassifyInjector call. The component manager is created under
 * componentLock with a double null check. The default view-model factory is passed through
 * ViewModelFactories.forActivity around the inherited one.
 */
package app.classify;

import androidx.lifecycle.ViewModelProvider;

import basecomponents.BaseActivity;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import viewmodel.ViewModelFactories;

public abstract class BaseClassifyActivity
		extends BaseActivity
		implements ComponentHolder {

	/**
	 * Volatile so that the unlocked null test in generatedComponent sees a manager that another
	 * thread has fully published.
	 */
	public volatile ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Set to true by ClassifyInjectionHelper before it injects, so a later context-ready callback
	 * does not inject a second time.
	 */
	public boolean injected = false;

	public BaseClassifyActivity() {
		// Registering in the constructor puts the listener in place before the context can become
		// available.
		this.addOnContextAvailableListener(new ClassifyInjectionHelper(this));
	}

	@Override
	public final Object generatedComponent() {
		if (this.componentManager == null) {
			synchronized(this.componentLock) {
				// The second test inside the lock stops two threads that both saw null from each
				// creating their own manager.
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
