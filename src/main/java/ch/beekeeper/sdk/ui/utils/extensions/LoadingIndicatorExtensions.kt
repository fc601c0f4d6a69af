package ch.beekeeper.sdk.ui.utils.extensions

import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Shows [loadingIndicator] from subscription until this ends, fails or is disposed.
 */
fun Completable.bindLoadingIndicator(loadingIndicator: LoadingIndicator): Completable =
    Completable.defer {
        loadingIndicator.increment()
        doFinally { loadingIndicator.decrement() }
    }

fun <T> Single<T>.bindLoadingIndicator(loadingIndicator: LoadingIndicator): Single<T> =
    Single.defer {
        loadingIndicator.increment()
        doFinally { loadingIndicator.decrement() }
    }
