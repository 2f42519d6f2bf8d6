package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Pairs a [ViewModel] class with the function that creates it from extras.
 */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (extras: BaseExtras) -> T,
)
