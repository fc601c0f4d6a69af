/*
 * Adapts an Observable to Restartable, so a Restarter can subscribe it on start and dispose it on
 * stop, with items delivered on the main thread.
 */
package ch.beekeeper.sdk.ui.utils.restarter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object RestarterUtil {

    /**
     * Hands what [observable] emits to [consumer] on the main thread, while started.
     */
    fun <T : Any> attach(observable: Observable<T>, consumer: (T) -> Unit): Restartable = object : Restartable {
        private var subscription: Disposable? = null

        override fun start() {
            // Disposing first means a repeated start never leaves two subscriptions feeding the
            // consumer.
            subscription?.dispose()
            subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer)
        }

        override fun stop() {
            subscription?.dispose()
            subscription = null
        }
    }
}
