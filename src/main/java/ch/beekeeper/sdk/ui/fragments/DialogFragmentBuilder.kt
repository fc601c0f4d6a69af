package ch.beekeeper.sdk.ui.fragments

import androidx.fragment.app.DialogFragment

/**
 * Builds a dialog fragment that is shown under [fragmentTag].
 */
interface DialogFragmentBuilder<T : DialogFragment> {
    val fragmentTag: String
    fun build(): T
}
