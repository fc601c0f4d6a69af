/*
 * Exposes StreamFragment.getViewMarginsInWindow as a () -> IntRect function, reading the margins
 * again on each invoke.
 */
package ch.beekeeper.sdk.ui.fragments

import androidx.compose.ui.unit.IntRect

internal class StreamFragmentSetupPostsAdapterMargins(private val streamFragment: StreamFragment) : () -> IntRect {

    override fun invoke(): IntRect {
        return streamFragment.getViewMarginsInWindow()
    }
}
