package ch.beekeeper.sdk.ui.fragments

import ch.beekeeper.sdk.ui.R

/**
 * retryCount is the attempt index, so retries fail silently instead of repeating the message.
 */
internal class StreamFragmentOnCreateRetryErrorHandler(
    private val retryCount: Int,
    private val streamFragment: StreamFragment,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Only the first attempt reports the failure to the user
        if (retryCount == 0) {
            streamFragment.errorHandler.handle(error, R.string.error_failed_to_load_stream)
        }
    }
}
