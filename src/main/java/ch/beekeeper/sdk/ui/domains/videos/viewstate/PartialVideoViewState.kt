/*
 * Models partial updates to a video view state as either a loading flag or an optional alert
 * dialog config.
 */
package ch.beekeeper.sdk.ui.domains.videos.viewstate

import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig

internal sealed interface PartialVideoViewState {
    data class Loading(val data: Boolean) : PartialVideoViewState

    data class Dialog(val data: AlertDialogConfig?) : PartialVideoViewState
}
