/*
 * Base dialog fragment that builds a fragment component and context wrapper, then injects itself
 * once as a RangingResultFragment. Both onAttach overloads ensure the wrapper exists and call
 * RangingResultInjector.inject only while the injected flag is false. The activity overload also
 * checks that any wrapper that already exists resolves to the activity being attached. getContext,
 * the cloned layout inflater and generatedComponent all rely on that single wrapper and on a
 * manager created lazily under componentLock.
 */
package app.classify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basecomponents.BaseDialogFragment;

import com.telvotor.identify.main.module.classify.RangingResultFragment;

import components.ComponentHolder;

import contextfix.ContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.CommonUtils;

import viewmodel.ViewModelFactories;

public abstract class RangingResultBaseFragment extends BaseDialogFragment implements ComponentHolder {

	/**
	 * Volatile so that the first, unlocked null test in generatedComponent reads a manager that is
	 * already fully built.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Shared by both onAttach overloads, so the fragment is injected only once.
	 */
	public boolean injected = false;
	public FragmentContextWrapper contextWrapper;
	/**
	 * Taken from ContextFix.isDisabled when the wrapper is made. When it is true, getContext
	 * returns the wrapper even after the base context has become null.
	 */
	public boolean contextReady;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// True if no wrapper exists yet, or if the existing wrapper's activity is this one.
		// Reattaching to another activity makes the check fail.
		boolean z = this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity;
		CommonUtils.checkState("onAttach called multiple times with different Context! Hilt Fragments should not be retained.", new Object[0], z);
		this.ensureContextWrapper();
		if (!this.injected) {
			this.injected = true;
			((RangingResultInjector)this.generatedComponent()).inject((RangingResultFragment)this);
		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.ensureContextWrapper();
		if (!this.injected) {
			this.injected = true;
			((RangingResultInjector)this.generatedComponent()).inject((RangingResultFragment)this);
		}

	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Inflated views get this fragment's wrapper of the inflater's context instead of the
		// plain context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public void ensureContextWrapper() {
		if (this.contextWrapper == null) {
			// Made once. Later calls keep the first wrapper.
			this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextReady = ContextFix.isDisabled(super.getContext());
		}

	}

	public final Context getContext() {
		// Returns null when the base context is null and contextReady is false. Otherwise it
		// returns the wrapper, creating it on demand.
		return super.getContext() != null || this.contextReady ? this.contextForGetContext() : null;
	}

	public final Object generatedComponent() {
		if (this.componentManager == null) {
			synchronized(this.componentLock) {
				// The second test under the lock keeps concurrent first calls from creating two
				// managers.
				if (this.componentManager == null) {
					this.componentManager = new FragmentComponentManager(this);
				}
			}
		}

		return this.componentManager.generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
	}

	private Context contextForGetContext() {
		this.ensureContextWrapper();
		return this.contextWrapper;
	}
}
