/*
 * Creates view models by looking up the requested class in an injected map of providers.
 */
package ch.beekeeper.sdk.ui.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes each view model the app knows with its provider.
 */
class ViewModelFactory(
    private val providers: Map<Class<out ViewModel>, Provider<out ViewModel>>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact class match is found; a class missing from the map throws.
        val provider = providers[modelClass] ?: throw IllegalArgumentException("Unknown view model: $modelClass")
        return provider.get() as T
    }
}
