/*
 * Describes a bottom sheet of options as data and builds it as a BottomSheetDialog. Its content is
 * a ComposeView themed with the tenant's modern colours. Each tap on an option closes the sheet
 * and reports the option to the listener; a cancel reports a cancel instead.
 */
package ch.beekeeper.sdk.ui.dialogs.configs

import android.app.Dialog
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.ui.platform.ComposeView
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.dialogs.ui.OptionsBottomSheetDialogContent
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposeTheme
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet of options side by side. A tap reports [OptionClicked] and closes the sheet.
 */
data class OptionsBottomSheetDialogConfig(
    override val dialogId: String,
    val items: List<Option>,
) : DialogConfig {

    data class Option(val id: Int, val title: Localizable, @DrawableRes val iconRes: Int)

    /**
     * A plain class, so two events compare by identity even when they carry the same option.
     */
    class OptionClicked(val option: Option) : WithDialog.DialogEvent

    override fun createDialog(context: Context, actionListener: WithDialog, colors: BeekeeperColors): Dialog {
        val dialog = BottomSheetDialog(context)
        // A back press or a tap outside cancels the sheet and reports a cancel.
        dialog.setOnCancelListener { actionListener.onDialogCancelled(dialogId) }
        dialog.setContentView(
            ComposeView(context).apply {
                setContent {
                    ModernBeekeeperComposeTheme(colors.composeModernTenantColors) {
                        // Dismiss comes first and, unlike cancel, does not fire the cancel
                        // listener, so picking an option reports only OptionClicked.
                        OptionsBottomSheetDialogContent(config = this@OptionsBottomSheetDialogConfig) { option ->
                            dialog.dismiss()
                            actionListener.onDialogEvent(dialogId, OptionClicked(option))
                        }
                    }
                }
            },
        )
        return dialog
    }
}
