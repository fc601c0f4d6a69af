/*
 * Drives the stream picker used to post to several streams. initialize stores the original stream
 * and the earlier selection. initialLoad then fetches the streams the user may post in and marks
 * them, and onStreamChecked toggles any stream except the original. confirmSelection emits the
 * checked streams and then Close, while cancel emits only Close. Every state change goes through
 * updateStreams, which rebuilds the whole state and recomputes the select button.
 */
package ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple

import androidx.lifecycle.ViewModel
import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.clients.shared.sdk.components.network.RemoteProcessState
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel
import ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple.view.SelectMultipleStreamsViewEvent
import ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple.view.SelectMultipleStreamsViewState
import ch.beekeeper.clients.shared.sdk.utils.state.ViewStateProperty
import ch.beekeeper.clients.shared.sdk.utils.text.TextUIModel
import ch.beekeeper.sdk.core.domains.streams.StreamRepository
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * The streams a post goes to: those the user may post in, the original one checked for good.
 */
class SelectMultipleStreamsViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
) : ViewModel() {

    private val state = MutableStateFlow(SelectMultipleStreamsViewState())
    /**
     * The buffer lets trySend in confirmSelection and cancel succeed without a waiting collector,
     * as long as there is room.
     */
    private val events = Channel<ViewEvent>(Channel.BUFFERED)

    val viewState: Flow<SelectMultipleStreamsViewState> = state
    val sharedEvents: Flow<ViewEvent> = events.receiveAsFlow()

    private var originalStreamId = ""
    /**
     * Ids chosen earlier, which are checked again when the streams load.
     */
    private var selectedStreamIds = emptySet<String>()

    fun initialize(originalStreamId: String, selectedStreamIds: Set<String>) {
        this.originalStreamId = originalStreamId
        this.selectedStreamIds = selectedStreamIds
    }

    suspend fun initialLoad() {
        state.update { it.copy(fetchingStreams = ViewStateProperty(RemoteProcessState.IN_PROGRESS)) }
        // On failure, FAILED is set and the method returns before building any models.
        val streams = suspendRunCatching { streamRepository.getPostableStreams().await() }.getOrElse {
            state.update { it.copy(fetchingStreams = ViewStateProperty(RemoteProcessState.FAILED)) }
            return
        }
        val models = streams.map {
            val id = it.id.toString()
            // The original stream is both disabled and checked, so once loaded it stays among the
            // confirmed streams. For example, original "7" with earlier {"9"} checks 7 and 9.
            StreamUIModel(
                id = id,
                name = TextUIModel.PlainText(it.name),
                iconPath = it.iconUrl,
                disabled = id == originalStreamId,
                isChecked = id == originalStreamId || id in selectedStreamIds,
            )
        }
        updateStreams(models, RemoteProcessState.SUCCEEDED)
    }

    fun onStreamChecked(stream: StreamUIModel) {
        // Disabled streams, such as the original one, never toggle.
        if (stream.disabled) return
        val current = state.value
        val streams = current.allStreams.data.map { if (it.id == stream.id) it.copy(isChecked = !it.isChecked) else it }
        // Replaces the list but keeps the current fetch state.
        updateStreams(streams, current.fetchingStreams.data)
    }

    fun confirmSelection() {
        // Sends the checked streams, original included, before Close, so a collector gets the
        // selection first.
        events.trySend(SelectMultipleStreamsViewEvent.ConfirmSelection(state.value.allStreams.data.filter { it.isChecked }))
        events.trySend(ViewEvent.Close)
    }

    fun cancel() {
        events.trySend(ViewEvent.Close)
    }

    private fun updateStreams(streams: List<StreamUIModel>, fetching: RemoteProcessState) {
        // Assigns a new state instead of using copy, so any field not passed here returns to its
        // default.
        state.value = SelectMultipleStreamsViewState(
            allStreams = ViewStateProperty(streams),
            fetchingStreams = ViewStateProperty(fetching),
            selectButtonEnabled = ViewStateProperty(streams.any { it.isChecked }),
        )
    }
}
