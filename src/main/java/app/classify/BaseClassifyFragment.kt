package app.classify

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewModelFactories

/**
 * Base of the result fragments: like the other Hilt bases, its default factory builds the view
 * models the application component provides (ClassifyViewModel with its repository).
 */
abstract class BaseClassifyFragment : Fragment() {
    /**
     * A new factory is built on each read from this fragment and Fragment's own default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.forFragment(this, super.defaultViewModelProviderFactory)
}
