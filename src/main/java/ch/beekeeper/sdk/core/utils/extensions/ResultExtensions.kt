package ch.beekeeper.sdk.core.utils.extensions

import kotlin.coroutines.cancellation.CancellationException

/**
 * [runCatching] for suspend work: a cancellation is passed on, not caught.
 */
suspend fun <T> suspendRunCatching(block: suspend () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Throwable) {
        Result.failure(error)
    }
