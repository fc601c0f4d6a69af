/*
 * A snapshot of the stream picker, rebuilt whole on each change; selectButtonEnabled holds whether
 * any stream is checked.
 */
package ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple.view

import ch.beekeeper.clients.shared.sdk.components.network.RemoteProcessState
import ch.beekeeper.clients.shared.sdk.components.posts.models.StreamUIModel
import ch.beekeeper.clients.shared.sdk.utils.state.ViewStateProperty

data class SelectMultipleStreamsViewState(
    val allStreams: ViewStateProperty<List<StreamUIModel>> = ViewStateProperty(emptyList()),
    val fetchingStreams: ViewStateProperty<RemoteProcessState> = ViewStateProperty(RemoteProcessState.IDLE),
    val selectButtonEnabled: ViewStateProperty<Boolean> = ViewStateProperty(false),
) {
    /**
     * The streams the user may post in, the checked ones marked.
     */
    fun getTargetStreams(): List<StreamUIModel> = allStreams.data

    /**
     * Only the stream fetch counts, because confirming a selection starts no remote call.
     */
    fun isInProgress(): Boolean = fetchingStreams.data == RemoteProcessState.IN_PROGRESS
}
