package ch.beekeeper.sdk.ui.dialogs.configs

import android.app.Dialog
import android.content.Context
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/**
 * A dialog as state: a screen shows it with updateDialogState and reports its events to a
 * [WithDialog].
 */
interface DialogConfig {

    val dialogId: String

    fun createDialog(context: Context, actionListener: WithDialog, colors: BeekeeperColors): Dialog

    /**
     * Brings a dialog of the same id up to date in place. By default it stays as it is.
     */
    fun updateDialog(context: Context, dialog: Dialog, actionListener: WithDialog) {}
}
