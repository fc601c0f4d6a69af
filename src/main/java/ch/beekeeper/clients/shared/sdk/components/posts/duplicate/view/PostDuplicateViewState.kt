/*
 * An immutable snapshot of the duplicate sheet, which the view model replaces through copy. The
 * defaults describe the sheet before loading: no streams, both processes IDLE and the button off.
 */
package ch.beekeeper.clients.shared.sdk.components.posts.duplicate.view

import ch.beekeeper.clients.shared.sdk.components.network.RemoteProcessState
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel
import ch.beekeeper.clients.shared.sdk.utils.state.ViewStateProperty

data class PostDuplicateViewState(
    val allStreams: ViewStateProperty<List<StreamUIModel>> = ViewStateProperty(emptyList()),
    val fetchingStreams: ViewStateProperty<RemoteProcessState> = ViewStateProperty(RemoteProcessState.IDLE),
    val postDuplication: ViewStateProperty<RemoteProcessState> = ViewStateProperty(RemoteProcessState.IDLE),
    /** A stream is checked. */
    val postButtonEnabled: ViewStateProperty<Boolean> = ViewStateProperty(false),
) {
    /**
     * Mirrors postButtonEnabled; nothing else sets it.
     */
    val isPostDuplicationEnabled: Boolean get() = postButtonEnabled.data

    /**
     * True while either the stream fetch or the duplication is IN_PROGRESS. duplicatePost refuses
     * to start in that case.
     */
    val isInProgress: Boolean
        get() = fetchingStreams.data == RemoteProcessState.IN_PROGRESS || postDuplication.data == RemoteProcessState.IN_PROGRESS

    /**
     * The streams the post may be copied into, the checked ones marked.
     */
    fun getTargetStreams(): List<StreamUIModel> = allStreams.data
}
