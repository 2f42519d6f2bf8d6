/*
 * Base dialog fragment that attaches a fragment component and context wrapper, then injects itself
 * once as a PictureRangingFragment. Each onAttach overload ensures the wrapper exists and then
 * calls PictureRangingInjector.inject if the injected flag is still clear. The activity overload
 * first checks that any existing wrapper belongs to the activity being attached. getContext,
 * onGetLayoutInflater and generatedComponent all work from the same wrapper and the same lazily
 * locked component manager.
 */
package app.classify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basecomponents.BaseDialogFragment;

import com.telvotor.identify.main.module.classify.PictureRangingFragment;

import components.ComponentHolder;

import contextfix.ContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.CommonUtils;

import viewmodel.ViewModelFactories;

public abstract class PictureRangingBaseFragment extends BaseDialogFragment implements ComponentHolder {

	/**
	 * Volatile so that the double-checked creation in generatedComponent publishes the manager
	 * safely across threads.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Guards injection so that it happens only on the first of the two onAttach paths.
	 */
	public boolean injected = false;
	public FragmentContextWrapper contextWrapper;
	/**
	 * Set from ContextFix.isDisabled when the wrapper is created. When it is true, getContext
	 * keeps returning the wrapper even after the base context has become null.
	 */
	public boolean contextReady;

	public PictureRangingBaseFragment() {
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The test is true when no wrapper exists yet, or when the stored wrapper resolves to this
		// same activity. It is false when the fragment reattaches to a different activity.
		boolean z = this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity;
		CommonUtils.checkState("onAttach called multiple times with different Context! Hilt Fragments should not be retained.", new Object[0], z);
		this.ensureContextWrapper();
		if (!this.injected) {
			this.injected = true;
			((PictureRangingInjector)this.generatedComponent()).inject((PictureRangingFragment)this);
		}

	}

	public void onAttach(Context context) {
		super.onAttach(context);
		this.ensureContextWrapper();
		if (!this.injected) {
			this.injected = true;
			((PictureRangingInjector)this.generatedComponent()).inject((PictureRangingFragment)this);
		}

	}

	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Inflaters for this fragment carry a fragment-bound wrapper of the inflater's own
		// context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public void ensureContextWrapper() {
		if (this.contextWrapper == null) {
			// Built only once. Later calls keep the first wrapper, even if the base context has
			// changed since.
			this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextReady = ContextFix.isDisabled(super.getContext());
		}

	}

	public final Context getContext() {
		// When the base context is null and contextReady is false, this returns null. Otherwise it
		// returns the wrapper, creating it lazily.
		return super.getContext() != null || this.contextReady ? this.contextForGetContext() : null;
	}

	public final Object generatedComponent() {
		if (this.componentManager == null) {
			synchronized(this.componentLock) {
				// Rechecked under the lock so that only one manager is ever assigned.
				if (this.componentManager == null) {
					this.componentManager = new FragmentComponentManager(this);
				}
			}
		}

		return this.componentManager.generatedComponent();
	}

	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
	}

	private Context contextForGetContext() {
		this.ensureContextWrapper();
		return this.contextWrapper;
	}
}
