package ch.beekeeper.sdk.ui.utils.extensions

import io.reactivex.Single
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The value of [single], or its error, as a [Result]; cancelling disposes the subscription.
 */
suspend fun <T : Any> awaitResult(single: Single<T>): Result<T> = single.awaitResult()

@JvmName("awaitSingleResult")
suspend fun <T : Any> Single<T>.awaitResult(): Result<T> = suspendCancellableCoroutine { continuation ->
    val subscription = subscribe(
        { continuation.resume(Result.success(it)) },
        { continuation.resume(Result.failure(it)) },
    )
    continuation.invokeOnCancellation { subscription.dispose() }
}
