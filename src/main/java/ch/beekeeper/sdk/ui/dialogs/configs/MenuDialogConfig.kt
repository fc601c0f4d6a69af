package ch.beekeeper.sdk.ui.dialogs.configs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/**
 * A menu: a list of [actions] under an optional [title]. The chosen one is reported to the
 * [WithDialog] as [ActionSelected]; dismissing the menu reports a cancel.
 */
data class MenuDialogConfig(
    override val dialogId: String,
    val actions: List<Action>,
    val title: Localizable? = null,
) : DialogConfig {

    /**
     * One entry: what it acts on ([value]) and which action it is ([actionType]).
     */
    data class Action(val value: Any?, val title: Localizable, val actionType: Any)

    data class ActionSelected(val action: Action) : WithDialog.DialogEvent

    override fun createDialog(context: Context, actionListener: WithDialog, colors: BeekeeperColors): AlertDialog =
        AlertDialog.Builder(context)
            .apply { title?.let { setTitle(it.localize(context)) } }
            .setItems(actions.map { it.title.localize(context) }.toTypedArray()) { _, index ->
                actionListener.onDialogEvent(dialogId, ActionSelected(actions[index]))
            }
            .setOnCancelListener { actionListener.onDialogCancelled(dialogId) }
            .create()
}
