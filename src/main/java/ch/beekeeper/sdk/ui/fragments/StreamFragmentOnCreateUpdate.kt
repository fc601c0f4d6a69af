/*
 * Builds one update attempt: the controller updates streamData with the fragment's loading
 * indicator bound to it.
 */
package ch.beekeeper.sdk.ui.fragments

import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import io.reactivex.Completable

internal class StreamFragmentOnCreateUpdate(
    private val streamFragment: StreamFragment,
    private val retryCount: Int,
) : () -> Completable {

    override fun invoke(): Completable {
        return streamFragment.streamController.update(streamFragment.streamData)
            .bindLoadingIndicator(streamFragment.loadingIndicator)
            .doOnError(StreamFragmentOnCreateRetryErrorHandler(retryCount, streamFragment))
    }
}
