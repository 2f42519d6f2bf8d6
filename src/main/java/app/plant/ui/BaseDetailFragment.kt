package app.plant.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewModelFactories

/**
 * Base of the plant article page: its view models are built by the app's view model factory.
 */
abstract class BaseDetailFragment : Fragment() {
    /**
     * Computed on each access; the framework default factory is passed into the app factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.forFragment(this, super.defaultViewModelProviderFactory)
}
