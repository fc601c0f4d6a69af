package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.dialog

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.fragments.bottomsheet.BaseFullScreenBottomSheetDialogFragment
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/**
 * The error dialog of the stream selection sheets: retry or cancel.
 */
object DuplicatePostErrorDialogConfig {

    private const val DIALOG_ID = "DuplicatePostErrorDialog"

    fun create(titleLocalizable: Localizable, messageLocalizable: Localizable): DialogConfig = AlertDialogConfig(
        dialogId = DIALOG_ID,
        title = titleLocalizable,
        message = messageLocalizable,
        positiveButtonLabel = StringResLocalizable(R.string.btn_retry),
        negativeButtonLabel = StringResLocalizable(R.string.btn_cancel),
    )

    /**
     * Retry runs [onPositiveButtonClicked]; cancel, by its button or by dismissing the dialog,
     * runs [onNegativeButtonClicked]. The fragment's dialog is cleared first, so a callback may
     * show a new one.
     */
    fun getActionListener(
        fragment: BaseFullScreenBottomSheetDialogFragment,
        onPositiveButtonClicked: () -> Unit,
        onNegativeButtonClicked: () -> Unit,
    ): WithDialog = object : WithDialog {
        override fun onDialogEvent(dialogId: String, event: WithDialog.DialogEvent) {
            fragment.updateDialogState(null, this)
            when ((event as? AlertDialogButtonClicked)?.button) {
                AlertDialogButtonClicked.Button.POSITIVE -> onPositiveButtonClicked()
                AlertDialogButtonClicked.Button.NEGATIVE -> onNegativeButtonClicked()
                else -> Unit
            }
        }

        override fun onDialogCancelled(dialogId: String) {
            fragment.updateDialogState(null, this)
            onNegativeButtonClicked()
        }
    }
}
