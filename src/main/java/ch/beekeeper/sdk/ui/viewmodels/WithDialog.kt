package ch.beekeeper.sdk.ui.viewmodels

/**
 * Receives what the user does with a dialog built from a DialogConfig.
 */
interface WithDialog {

    fun onDialogCancelled(dialogId: String)

    fun onDialogEvent(dialogId: String, event: DialogEvent)

    interface DialogEvent
}
