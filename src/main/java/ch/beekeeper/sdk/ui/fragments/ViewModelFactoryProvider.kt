package ch.beekeeper.sdk.ui.fragments

import androidx.lifecycle.ViewModelProvider

/**
 * A screen that is given its view model factory (bindInjectableViewModel reads it).
 */
interface ViewModelFactoryProvider {
    val factory: ViewModelProvider.Factory
}
