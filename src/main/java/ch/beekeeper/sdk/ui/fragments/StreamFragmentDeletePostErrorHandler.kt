/*
 * Wraps an ErrorHandler as a plain error callback, forwarding each failure to handle unchanged.
 */
package ch.beekeeper.sdk.ui.fragments

import ch.beekeeper.sdk.ui.utils.ErrorHandler

internal class StreamFragmentDeletePostErrorHandler(private val errorHandler: ErrorHandler) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        errorHandler.handle(error)
    }
}
