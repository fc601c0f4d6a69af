package ch.beekeeper.sdk.ui.utils

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Counts the work that is loading; [onChanged] tells whether any is, each time that changes.
 */
class LoadingIndicator {

    private var count = 0
    private val subject = BehaviorSubject.createDefault(false)

    val onChanged: Observable<Boolean> = subject.distinctUntilChanged()

    val isLoading: Boolean
        get() = count > 0

    @Synchronized
    fun increment() {
        count++
        subject.onNext(true)
    }

    @Synchronized
    fun decrement() {
        if (count > 0) count--
        subject.onNext(count > 0)
    }
}
