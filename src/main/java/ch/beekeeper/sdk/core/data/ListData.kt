package ch.beekeeper.sdk.core.data

import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A list loaded page by page through [loadPage] (offset, limit). [onChanged] emits the whole list
 * each time it changes, until the list is destroyed.
 */
class ListData<T>(
    private val pageSize: Int = DEFAULT_PAGE_SIZE,
    private val loadPage: (offset: Int, limit: Int) -> Single<List<T>>,
) : Destroyable {

    private val subject = BehaviorSubject.create<List<T>>()
    private val isLoadingMore = AtomicBoolean(false)

    val onChanged: Observable<List<T>> = subject

    val items: List<T>
        get() = subject.value.orEmpty()

    /** False once a page came back shorter than a full one. */
    @Volatile
    var hasMore = true
        private set

    /**
     * Loads the first page again; it replaces the list.
     */
    fun update(): Completable = loadPage(0, pageSize)
        .doOnSuccess { publish(it, it) }
        .ignoreElement()

    /**
     * Appends the next page. Does nothing once the last page is in or while a page is loading.
     */
    fun loadMore(): Completable = Completable.defer {
        if (!hasMore || !isLoadingMore.compareAndSet(false, true)) return@defer Completable.complete()
        val current = items
        loadPage(current.size, pageSize)
            .doOnSuccess { publish(current + it, it) }
            .doFinally { isLoadingMore.set(false) }
            .ignoreElement()
    }

    /**
     * Replaces each item with what [transform] makes of it, such as a post the user reacted to.
     */
    @Synchronized
    fun replace(transform: (T) -> T) {
        subject.value?.let { subject.onNext(it.map(transform)) }
    }

    @Synchronized
    private fun publish(list: List<T>, page: List<T>) {
        hasMore = page.size >= pageSize
        subject.onNext(list)
    }

    override fun destroy() {
        subject.onComplete()
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
