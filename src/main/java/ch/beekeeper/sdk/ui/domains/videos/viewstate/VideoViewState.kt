/*
 * Keeps a video screen's loading and dialog state; reduce swaps only the slot matching the
 * partial's type and copies the other unchanged.
 */
package ch.beekeeper.sdk.ui.domains.videos.viewstate

internal data class VideoViewState(
    val loading: PartialVideoViewState.Loading = PartialVideoViewState.Loading(true),
    val dialog: PartialVideoViewState.Dialog = PartialVideoViewState.Dialog(null),
) {
    fun reduce(partial: PartialVideoViewState): VideoViewState = when (partial) {
        is PartialVideoViewState.Loading -> copy(loading = partial)
        is PartialVideoViewState.Dialog -> copy(dialog = partial)
    }
}
