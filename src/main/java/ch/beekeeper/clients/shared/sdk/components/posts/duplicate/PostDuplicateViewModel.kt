/*
 * Drives the duplicate-post sheet. initialize stores the post and its source stream. initialLoad
 * fetches the streams the user may post in, minus the source, and onTargetStreamChecked toggles
 * them. duplicatePost sends the checked stream ids to the post repository; on success it emits
 * PostDuplicated and then Close through the events channel. All screen data lives in one
 * MutableStateFlow, exposed read-only as state, and initialize must run before the other calls.
 */
package ch.beekeeper.clients.shared.sdk.components.posts.duplicate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.clients.shared.sdk.components.network.RemoteProcessState
import ch.beekeeper.clients.shared.sdk.components.posts.duplicate.view.PostDuplicateViewEvent
import ch.beekeeper.clients.shared.sdk.components.posts.duplicate.view.PostDuplicateViewState
import ch.beekeeper.clients.shared.sdk.components.posts.models.PostModel
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel
import ch.beekeeper.clients.shared.sdk.utils.state.ViewStateProperty
import ch.beekeeper.clients.shared.sdk.utils.text.TextUIModel
import ch.beekeeper.sdk.core.domains.streams.StreamRepository
import ch.beekeeper.sdk.core.domains.streams.posts.PostRepository
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * Copies a post into the streams the user checks: those they may post in, but the post's own.
 */
class PostDuplicateViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
    private val postRepository: PostRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(PostDuplicateViewState())
    /**
     * The buffer lets send and trySend return without a waiting collector. receiveAsFlow delivers
     * each event to one collector only.
     */
    private val eventChannel = Channel<ViewEvent>(Channel.BUFFERED)

    val state: StateFlow<PostDuplicateViewState> = mutableState
    val events: Flow<ViewEvent> = eventChannel.receiveAsFlow()

    private var post: PostModel? = null
    /**
     * Stays empty until initialize runs; while it is empty, initialLoad filters out no stream.
     */
    private var sourceStreamId = ""

    fun initialize(post: PostModel, sourceStreamId: String) {
        this.post = post
        this.sourceStreamId = sourceStreamId
    }

    /**
     * Suspends in the caller's coroutine, not in viewModelScope, until the fetch ends.
     */
    suspend fun initialLoad() {
        mutableState.update { it.copy(fetchingStreams = ViewStateProperty(RemoteProcessState.IN_PROGRESS)) }
        // A failed fetch sets FAILED and leaves allStreams unchanged. Ids are turned into strings
        // before the filter, so stream id 42 is dropped when sourceStreamId is "42".
        suspendRunCatching { streamRepository.getPostableStreams().await() }
            .onSuccess { streams ->
                val models = streams
                    .filter { it.id.toString() != sourceStreamId }
                    .map { StreamUIModel(it.id.toString(), TextUIModel.PlainText(it.name), it.iconUrl) }
                mutableState.update {
                    it.copy(allStreams = ViewStateProperty(models), fetchingStreams = ViewStateProperty(RemoteProcessState.SUCCEEDED))
                }
            }
            .onFailure { mutableState.update { it.copy(fetchingStreams = ViewStateProperty(RemoteProcessState.FAILED)) } }
    }

    /**
     * Matches the stream by id, not by equality, so a model the screen holds from an earlier state
     * still toggles the right entry. The button is enabled while at least one stream is checked.
     */
    fun onTargetStreamChecked(stream: StreamUIModel) {
        mutableState.update { state ->
            val streams = state.allStreams.data.map { if (it.id == stream.id) it.copy(isChecked = !it.isChecked) else it }
            state.copy(allStreams = ViewStateProperty(streams), postButtonEnabled = ViewStateProperty(streams.any { it.isChecked }))
        }
    }

    /**
     * Copies the post into the checked streams; done, the sheet closes.
     */
    fun duplicatePost() {
        // Without initialize there is no post, so nothing happens.
        val post = post ?: return
        val state = state.value
        // Takes the checked ids from one snapshot of the current state.
        val streamIds = state.allStreams.data.filter { it.isChecked }.map { it.id.toInt() }
        // Does nothing when no stream is checked, or while streams are loading or a duplication is
        // running.
        if (streamIds.isEmpty() || state.isInProgress) return
        // IN_PROGRESS is set before the launch, so isInProgress is already true when the next tap
        // arrives.
        setDuplication(RemoteProcessState.IN_PROGRESS)
        viewModelScope.launch {
            suspendRunCatching { postRepository.duplicatePost(post.id.toInt(), streamIds).await() }
                .onSuccess {
                    setDuplication(RemoteProcessState.SUCCEEDED)
                    // PostDuplicated is sent before Close, so a collector receives them in that
                    // order.
                    eventChannel.send(PostDuplicateViewEvent.PostDuplicated)
                    eventChannel.send(ViewEvent.Close)
                }
                .onFailure { setDuplication(RemoteProcessState.FAILED) }
        }
    }

    /**
     * This is not a suspending call, so trySend is used; it succeeds at once while the buffer has
     * room.
     */
    fun cancel() {
        eventChannel.trySend(ViewEvent.Close)
    }

    /**
     * Changes only postDuplication and leaves the streams and the button as they are.
     */
    private fun setDuplication(process: RemoteProcessState) {
        mutableState.update { it.copy(postDuplication = ViewStateProperty(process)) }
    }
}
