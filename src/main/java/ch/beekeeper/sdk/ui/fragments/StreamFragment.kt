/*
 * Shows a stream's posts in a RecyclerView fed by PostsAdapter. onCreate loads the stream with
 * retries. The view subscribes to the loading indicator and to the paged posts list, dropping
 * blocked posts and posts by blocked authors on each change. The adapter reports every shown post
 * and the last one: shown unread posts are batched per layout pass and marked read in one
 * coroutine each, and the last one triggers the next page. Reactions show locally at once, go
 * through PostReactionQueue and are rolled back on failure. This fragment is handed to the
 * StreamFragment helper objects.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.compose.ui.unit.IntRect
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ch.beekeeper.clients.shared.sdk.components.posts.post.usecases.MarkPostAsReadUseCaseType
import ch.beekeeper.clients.shared.sdk.components.posts.post.usecases.SyncAndTrackReadPostsUseCaseType
import ch.beekeeper.sdk.core.analytics.domains.streams.StreamsAnalytics
import ch.beekeeper.sdk.core.domains.profiles.BlockedProfileIdsProvider
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.posts.BlockedPostIdsProvider
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.adapters.PostsAdapter
import ch.beekeeper.sdk.ui.controllers.StreamController
import ch.beekeeper.sdk.ui.controllers.StreamData
import ch.beekeeper.sdk.ui.customviews.PostView
import ch.beekeeper.sdk.ui.domains.streams.posts.details.StreamPostActivity
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.PostReactionsActivity
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases.UpdatePostReadStatusUseCase
import ch.beekeeper.sdk.ui.domains.streams.utils.PostReactionQueue
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The posts of a stream, newest first, loaded a page at a time. Posts shown are marked as read,
 * and the server is told once they are.
 */
class StreamFragment : BaseFragment(), PostView.Listener {

    companion object {
        private const val ARG_STREAM_ID = "ch.beekeeper.sdk.ui.fragments.StreamFragment.stream_id"
        /**
         * With 3, a failing load runs four times in all: the first attempt plus three retries.
         */
        private const val UPDATE_RETRIES = 3
        /**
         * Each retry waits this long after the failure before resubscribing.
         */
        private const val UPDATE_RETRY_DELAY_SECONDS = 2L
    }

    class Builder(streamId: Int) : FragmentBuilder<StreamFragment> {
        /**
         * Stores the stream id under ARG_STREAM_ID for the streamId delegate to read back.
         */
        private val arguments = Bundle().apply { putInt(ARG_STREAM_ID, streamId) }

        override fun build() = StreamFragment().also { it.arguments = arguments }
    }

    @Inject
    lateinit var streamsAnalytics: StreamsAnalytics

    @Inject
    lateinit var blockedProfileIdsProvider: BlockedProfileIdsProvider

    @Inject
    lateinit var blockedPostIdsProvider: BlockedPostIdsProvider

    @Inject
    lateinit var pushNotificationHandler: PushNotificationHandler

    @Inject
    lateinit var postReactionQueue: PostReactionQueue

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var markPostAsRead: MarkPostAsReadUseCaseType

    @Inject
    lateinit var syncAndTrackReadPosts: SyncAndTrackReadPostsUseCaseType

    @Inject
    lateinit var updatePostReadStatusUseCase: UpdatePostReadStatusUseCase

    override val layoutResource: Int = R.layout.fragment_stream

    private val streamId: Int by bindArgument(ARG_STREAM_ID)

    /**
     * Created on first use and owned by destroyer, so it ends in onDestroy.
     */
    internal val streamController by lazy { destroyer.own(StreamController(requireContext())) }

    /**
     * One StreamData for the fragment's life; its posts list is what the adapter shows and what
     * paging, reactions and read status change.
     */
    internal val streamData: StreamData by lazy { streamController.getStreamData(streamId) }

    /**
     * Built once and invoked again on each loadMorePosts call.
     */
    private val loadPostsOnDemand by lazy { StreamFragmentOnCreateLoadPosts(this) }

    /**
     * Held only while the view exists; showStream and showPosts do nothing while it is null.
     */
    private var adapter: PostsAdapter? = null

    /** Posts already marked as read here, so each is marked once. */
    private val markedPostIds = mutableSetOf<Int>()
    /**
     * Shown unread posts waiting for the next markShownPostsAsRead run.
     */
    private val postsToMark = mutableListOf<PostRealmModel>()

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateStream()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingView = view.findViewById<ProgressBar>(R.id.loading)
        val postsAdapter = PostsAdapter(
            colors = colors.composeModernTenantColors,
            popupWindowMarginsProvider = StreamFragmentSetupPostsAdapterMargins(this),
            listener = this,
            onPostShown = ::onPostShown,
            onLastPostShown = ::loadMorePosts,
        )
        adapter = postsAdapter
        view.findViewById<RecyclerView>(R.id.posts).apply {
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            this.adapter = postsAdapter
        }
        // The progress bar follows BaseFragment's loadingIndicator.
        loadingIndicator.onChanged
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadingView.isVisible = it }
            .ownedBy(destroyer)
        streamData.posts.onChanged
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showPosts)
            .ownedBy(destroyer)
    }

    override fun onStart() {
        super.onStart()
        // Coming back to a stream that was shown refreshes it quietly.
        if (streamData.stream != null) {
            // Runs only for a stream that has loaded before; errors go to
            // StreamFragmentOnStartErrorIgnore instead of errorHandler.
            streamController.update(streamData)
                .subscribe(::showStream, StreamFragmentOnStartErrorIgnore)
                .ownedBy(destroyer)
        }
    }

    override fun onDestroyView() {
        // Cleared with the view; until the next onViewCreated, showStream and showPosts skip the
        // adapter.
        adapter = null
        super.onDestroyView()
    }

    /**
     * The next page lands in streamData.posts and reaches the adapter through the onChanged
     * subscription.
     */
    internal fun loadPosts(): Completable = streamData.posts.loadMore()

    /**
     * The space around this fragment's view in its window: the reaction popup stays inside it.
     */
    internal fun getViewMarginsInWindow(): IntRect {
        // Without a view every margin is 0.
        val view = view ?: return IntRect.Zero
        val location = IntArray(2).also(view::getLocationInWindow)
        val root = view.rootView
        // Example: a 1080×2000 root with a 1080×1600 view at (0, 200) gives left 0, top 200, right
        // 1080−0−1080 = 0 and bottom 2000−200−1600 = 200.
        return IntRect(
            location[0],
            location[1],
            root.width - location[0] - view.width,
            root.height - location[1] - view.height,
        )
    }

    internal suspend fun syncReadPostsInfo() {
        withContext(ioDispatcher) {
            // Runs on ioDispatcher; a failure is logged through onFailure rather than passed on to
            // the caller.
            suspendRunCatching { syncAndTrackReadPosts() }.onFailure { logException(it) }
        }
    }

    override fun onReactionChanged(post: PostRealmModel, reaction: String?) {
        // Looks up the display name for the chosen reaction in the stream's list; it is empty when
        // the stream, its reactions or a matching entry is missing.
        val name = streamData.stream?.availableReactions?.firstOrNull { it.reaction == reaction }?.name.orEmpty()
        // The post shows the new reaction before the queue answers; success replaces it with the
        // post the queue emits, and failure restores the original post and reports the error.
        replacePost(post.withUserReaction(reaction, name))
        postReactionQueue.setReaction(post.id, reaction)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::replacePost) { error ->
                replacePost(post)
                errorHandler.handle(error)
            }
            .ownedBy(destroyer)
    }

    override fun onReactionsClicked(post: PostRealmModel) {
        PostReactionsActivity.IntentBuilder(post.id).start(requireContext())
    }

    override fun onCommentsClicked(post: PostRealmModel) {
        StreamPostActivity.IntentBuilder(post.id).start(requireContext())
    }

    /**
     * Loads the stream and its first posts; a failed load is tried again a few times, and only
     * the first failure is shown.
     */
    private fun updateStream() {
        // retryCount is increased inside defer and read in retryWhen. Trace: attempts get 0, 1, 2
        // and 3; after the fourth failure retryCount is 4 > UPDATE_RETRIES, so the error ends the
        // chain and is logged.
        var retryCount = 0
        Completable.defer { StreamFragmentOnCreateUpdate(this, retryCount++).invoke() }
            .retryWhen { errors ->
                errors.flatMap { error ->
                    if (retryCount > UPDATE_RETRIES) {
                        Flowable.error(error)
                    } else {
                        Flowable.timer(UPDATE_RETRY_DELAY_SECONDS, TimeUnit.SECONDS)
                    }
                }
            }
            .subscribe(::showStream) { logException(it) }
            .ownedBy(destroyer)
    }

    private fun showStream() {
        // Until the stream has loaded, nothing changes.
        val stream = streamData.stream ?: return
        title = stream.name
        adapter?.stream = stream
    }

    private fun showPosts(posts: List<PostRealmModel>) {
        val blockedPostIds = blockedPostIdsProvider.blockedPostIds
        val blockedProfileIds = blockedProfileIdsProvider.blockedProfileIds
        // A post without an author passes the profile filter, because a null id is not among the
        // blocked ids.
        adapter?.submitList(posts.filter { it.id !in blockedPostIds && it.author?.id !in blockedProfileIds })
    }

    private fun loadMorePosts() {
        // At the end of the stream loadPostsOnDemand is not invoked.
        if (!streamData.posts.hasMore) return
        loadPostsOnDemand()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, errorHandler::handle)
            .ownedBy(destroyer)
    }

    private fun replacePost(post: PostRealmModel) {
        // Maps the whole list, swapping in the post with the same id and keeping the others.
        streamData.posts.replace { if (it.id == post.id) post else it }
    }

    /**
     * Collects the unread posts shown while a frame is laid out, then marks them as read together.
     */
    private fun onPostShown(post: PostRealmModel) {
        // Read posts are skipped before being recorded; markedPostIds.add returns false for a post
        // seen before, so scrolling back does not queue it twice.
        if (post.isRead || !markedPostIds.add(post.id)) return
        postsToMark += post
        // Only the first post of a batch schedules markShownPostsAsRead on the view's message
        // queue, so posts shown during the same pass are marked together.
        if (postsToMark.size == 1) view?.post(::markShownPostsAsRead)
    }

    private fun markShownPostsAsRead() {
        // Copied and then cleared, so posts shown while this batch runs start a new batch.
        val posts = postsToMark.toList()
        postsToMark.clear()
        // One coroutine per post: mark it read on ioDispatcher, then update it in streamData.posts
        // back on lifecycleScope's main dispatcher.
        val jobs = posts.map { post ->
            lifecycleScope.launch {
                withContext(ioDispatcher) { markPostAsRead(post.id.toString()) }
                updatePostReadStatusUseCase(UpdatePostReadStatusUseCase.Params(streamData.posts, post.id))
            }
        }
        // markPostsAsReadAndSync receives all the jobs of this batch.
        lifecycleScope.launch { markPostsAsReadAndSync(jobs) }
    }
}
