/*
 * Base dialog fragment that injects itself once as a PictureTakeFragment, using a fragment
 * component and context wrapper that it creates. Each onAttach overload first ensures the wrapper
 * exists, then calls PictureTakeInjector.inject while the injected flag is still false. The
 * activity overload also checks that a wrapper that already exists resolves to the activity being
 * attached. getContext and the cloned layout inflater both expose the wrapper, and
 * generatedComponent creates the component manager once under componentLock.
 */
package app.classify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basecomponents.BaseDialogFragment;

import com.telvotor.identify.main.module.classify.PictureTakeFragment;

import components.ComponentHolder;

import contextfix.ContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.CommonUtils;

import viewmodel.ViewModelFactories;

public abstract class PictureTakeBaseFragment extends BaseDialogFragment implements ComponentHolder {

	/**
	 * Volatile so that the lock-free first null test in generatedComponent reads a fully
	 * constructed manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Makes injection happen once, whichever onAttach overload runs first.
	 */
	public boolean injected = false;
	public FragmentContextWrapper contextWrapper;
	/**
	 * Holds ContextFix.isDisabled for the context the wrapper was built from. When it is true,
	 * getContext still returns the wrapper after the base context has become null.
	 */
	public boolean contextReady;

	public PictureTakeBaseFragment() {
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Passes when there is no wrapper yet, or when the existing wrapper resolves to the same
		// activity. It fails when the fragment has moved to a different activity.
		boolean z = this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity;
		CommonUtils.checkState("onAttach called multiple times with different Context! Hilt Fragments should not be retained.", new Object[0], z);
		this.ensureContextWrapper();
		if (!this.injected) {
			this.injected = true;
			((PictureTakeInjector)this.generatedComponent()).inject((PictureTakeFragment)this);
		}

	}

	public void onAttach(Context context) {
		super.onAttach(context);
		this.ensureContextWrapper();
		if (!this.injected) {
			this.injected = true;
			((PictureTakeInjector)this.generatedComponent()).inject((PictureTakeFragment)this);
		}

	}

	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated through this inflater see a wrapper, tied to this fragment, of the
		// inflater's own context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public void ensureContextWrapper() {
		if (this.contextWrapper == null) {
			// Created only once. A later onAttach keeps the first wrapper.
			this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextReady = ContextFix.isDisabled(super.getContext());
		}

	}

	public final Context getContext() {
		// Returns null only when both the base context is null and contextReady is false.
		// Otherwise it returns the wrapper.
		return super.getContext() != null || this.contextReady ? this.contextForGetContext() : null;
	}

	public final Object generatedComponent() {
		if (this.componentManager == null) {
			synchronized(this.componentLock) {
				// The second test under the lock keeps concurrent first callers from each building
				// a manager.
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
