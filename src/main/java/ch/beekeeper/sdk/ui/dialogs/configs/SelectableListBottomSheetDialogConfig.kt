/*
 * Describes a bottom sheet holding a list of selectable items and passes all dialog work to
 * SelectableListBottomSheetDialogBuilder, handing it this config and the WithDialog listener.
 * createDialog builds a new Dialog. updateDialog applies this config to a Dialog that already
 * exists, so a newer config can refresh it in place.
 */
package ch.beekeeper.sdk.ui.dialogs.configs

import android.app.Dialog
import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.dialogs.SelectableListBottomSheetDialogBuilder
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/**
 * Used as a vehicle for creating and updating the dialog
 */
data class SelectableListBottomSheetDialogConfig(
    override val dialogId: String,
    val title: StringResLocalizable?=null,
    val items: List<ListItem>,
) : DialogConfig {
    /**
     * isSelected is a var inside a data class, so equals and hashCode include its current value:
     * flipping it changes how two otherwise identical items compare.
     */
    data class ListItem(
        val title: Localizable?,
        @DrawableRes val iconRes: Int,
        @ColorRes val iconTintRes: Int? = null,
        var isSelected: Boolean = false,
        val tag: Any? = null,
    )

    class ItemClicked(val item: ListItem) : WithDialog.DialogEvent

    override fun createDialog(
        context: Context,
        actionListener: WithDialog,
        colors: BeekeeperColors
    ): Dialog {
        return SelectableListBottomSheetDialogBuilder.build(context,actionListener,this)
    }

    override fun updateDialog(context: Context, dialog: Dialog, actionListener: WithDialog) {
        SelectableListBottomSheetDialogBuilder.update(dialog, actionListener,this)
    }
}
