/*
 * Event telling which alert-dialog button was clicked, with any data the dialog carried.
 */
package ch.beekeeper.sdk.ui.dialogs.events

import ch.beekeeper.sdk.ui.viewmodels.WithDialog

data class AlertDialogButtonClicked(val button: Button, val data: Any?) : WithDialog.DialogEvent {

    enum class Button {
        POSITIVE,
        NEGATIVE,
        NEUTRAL,
    }
}
