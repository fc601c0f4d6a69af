package ch.beekeeper.sdk.ui.dialogs

import android.app.Dialog
import android.content.Context
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/**
 * The one dialog a screen shows from a [DialogConfig].
 */
class ShownDialog {

    private var dialog: Dialog? = null
    private var dialogId: String? = null

    /**
     * Shows the dialog of [config], updates it in place when it is already shown, or dismisses
     * the dialog when [config] is null.
     */
    fun update(context: Context, config: DialogConfig?, listener: WithDialog, colors: BeekeeperColors) {
        val shown = dialog
        when {
            config == null -> dismiss()

            shown != null && shown.isShowing && dialogId == config.dialogId ->
                config.updateDialog(context, shown, listener)

            else -> {
                shown?.dismiss()
                dialog = config.createDialog(context, listener, colors).also { it.show() }
                dialogId = config.dialogId
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
        dialogId = null
    }
}
