/*
 * Gives a dialog fragment subclass its own fragment component, context wrapper and layout
 * inflater, and injects it once through CropInjector. Both onAttach overloads build the context
 * wrapper first and then inject if the injected flag is still false. The activity overload also
 * checks that a wrapper that already exists belongs to the activity being attached. getContext
 * hands out the wrapper rather than the raw context, and generatedComponent builds the manager
 * lazily under componentLock.
 */
package app.classify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basecomponents.BaseDialogFragment;

import components.ComponentHolder;

import contextfix.ContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.util.CommonUtils;

import viewmodel.ViewModelFactories;

public abstract class CropBaseFragment extends BaseDialogFragment implements ComponentHolder {

    /**
     * Volatile so that the unlocked null test in generatedComponent sees a manager that another
     * thread has fully published.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so injection runs once even when both are called.
     */
    public boolean injected = false;
    /**
     * Created once by ensureContextWrapper and then kept for the fragment's lifetime. It is the
     * value getContext returns.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Taken from ContextFix.isDisabled when the wrapper is built. When it is true, getContext
     * still returns the wrapper after the base context has become null.
     */
    public boolean contextReady;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The test passes when no wrapper exists yet, or when the existing wrapper resolves to
        // this same activity. Attaching to a different activity makes the check fail.
        boolean z = contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity;
        CommonUtils.checkState("onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.", new Object[0], z
        );
        // The wrapper must exist before injection, because the component may need the fragment's
        // context.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((CropInjector) generatedComponent()).inject();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((CropInjector) generatedComponent()).inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a wrapper of the inflater's context tied to this fragment, not
        // the bare activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Wraps whatever the base getContext returns at this moment. The null check means
            // later attaches do not replace the wrapper.
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = ContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and contextReady is false. In every
        // other case it returns the wrapper, creating it first if needed.
        return ( ( super.getContext() == null) && ! contextReady)
                ? null
                : this.contextForGetContext();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized(componentLock) {
                // The second test inside the lock keeps concurrent first calls from building two
                // managers.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    private Context contextForGetContext() {
        ensureContextWrapper();
        return contextWrapper;
    }
}
