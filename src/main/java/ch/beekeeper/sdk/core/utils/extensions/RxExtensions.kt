package ch.beekeeper.sdk.core.utils.extensions

import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

/**
 * Disposes this subscription when [destroyer] is destroyed; the returned handle disposes it
 * earlier.
 */
fun Disposable.ownedBy(destroyer: Destroyer): Destroyable {
    val handle = object : Destroyable {
        override fun destroy() {
            dispose()
            destroyer.release(this)
        }
    }
    return destroyer.own(handle)
}

/**
 * Subscribes with no owner: the work runs to its end whatever happens to the screen.
 */
fun Completable.subscribeForever(onComplete: () -> Unit, onError: (Throwable) -> Unit) {
    subscribe(onComplete, onError)
}

/**
 * Emits an item only once [timeout] has passed on [scheduler] without a newer one.
 */
fun <T : Any> Observable<T>.debounce(timeout: Duration, scheduler: Scheduler): Observable<T> =
    debounce(timeout.inWholeMilliseconds, TimeUnit.MILLISECONDS, scheduler)
