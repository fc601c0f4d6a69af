/*
 * Builds a new alert dialog config on each call, with localized title, message, replace and cancel
 * labels, under the fixed dialog id.
 */
package ch.beekeeper.sdk.ui.usecases.dialog

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import javax.inject.Inject

/**
 * Asks whether a newly picked image replaces the one attached.
 */
class GetReplaceImageDialogUseCase @Inject constructor() {

    operator fun invoke() = AlertDialogConfig(
        dialogId = DIALOG_ID,
        title = StringResLocalizable(R.string.title_replace_image),
        message = StringResLocalizable(R.string.message_replace_image),
        positiveButtonLabel = StringResLocalizable(R.string.btn_replace),
        negativeButtonLabel = StringResLocalizable(R.string.btn_cancel),
    )

    private companion object {
        const val DIALOG_ID = "replace_image"
    }
}
