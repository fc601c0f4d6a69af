package ch.beekeeper.sdk.ui.utils.extensions

import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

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

/**
 * Blocks [activity] behind its loader from subscription until this ends, fails or is disposed;
 * it ends on the main thread.
 */
fun Completable.bindBlocking(activity: BaseActivity): Completable =
    observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { activity.setBlockingLoading(true) }
        .doFinally { activity.setBlockingLoading(false) }
