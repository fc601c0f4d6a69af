/*
 * Exposes StreamFragment.loadPosts as a () -> Completable function object; each invoke calls
 * loadPosts again.
 */
package ch.beekeeper.sdk.ui.fragments

import io.reactivex.Completable

internal class StreamFragmentOnCreateLoadPosts(private val streamFragment: StreamFragment) : () -> Completable {

    override fun invoke(): Completable {
        return streamFragment.loadPosts()
    }
}
