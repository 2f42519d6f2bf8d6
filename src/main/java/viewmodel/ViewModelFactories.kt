package viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import components.AppComponent

/**
 * The default view-model factories of the Hilt bases: a view model the application component
 * knows is built there with its dependencies; any other goes to the delegate factory.
 */
object ViewModelFactories {

    @JvmStatic
    fun forActivity(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        Factory(AppComponent.of(activity), delegate)

    /**
     * requireContext throws unless the fragment is attached, so this is usable only once it is.
     */
    @JvmStatic
    fun forFragment(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        Factory(AppComponent.of(fragment.requireContext()), delegate)

    class Factory(
        private val component: AppComponent,
        private val delegate: ViewModelProvider.Factory
    ) : ViewModelProvider.Factory {
        // The cast is unchecked; a provider bound to the wrong class fails only where T is used. A
        // null from the provider also falls through to the delegate.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            component.viewModels[modelClass]?.invoke() as T? ?: delegate.create(modelClass, extras)

        // Same lookup for callers that pass no extras.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            component.viewModels[modelClass]?.invoke() as T? ?: delegate.create(modelClass)
    }
}
