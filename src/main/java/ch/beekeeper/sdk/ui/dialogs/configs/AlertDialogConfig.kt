package ch.beekeeper.sdk.ui.dialogs.configs

import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.customviews.LinkifyTextView
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog

/**
 * Models an AlertDialog.
 *
 * Links in the [message] can be enabled or disabled via [allowLinksInMessage].
 * @param dialogId identifies the dialog in the events passed to the [WithDialog] listener.
 * @param message to be displayed.
 * @param title of the dialog.
 * @param positiveButtonLabel to be displayed for the positive button. MUST not be null.
 * @param negativeButtonLabel to be displayed for the negative button. Not shown, if it's null.
 * @param neutralButtonLabel to be displayed for the neutral button. Not shown, if it's null.
 * @param allowLinksInMessage links in message can be turned on/off.
 * @param cancellable true by default, on a cancel, the cancelled state will be sent to
 * [WithDialog.onDialogCancelled].
 * @param data object to store information for later use in callbacks.
 */
data class AlertDialogConfig(
    override val dialogId: String = "",
    val message: Localizable,
    val positiveButtonLabel: Localizable,
    val negativeButtonLabel: Localizable? = null,
    val neutralButtonLabel: Localizable? = null,
    val title: Localizable? = null,
    val data: Any? = null,
    val cancellable: Boolean = true,
    val allowLinksInMessage: Boolean = true,
) : DialogConfig {
    /**
     * Creates a "basic" [AlertDialog], that passes user interactions back to the [actionListener].
     */
    override fun createDialog(context: Context, actionListener: WithDialog, colors: BeekeeperColors): AlertDialog {
        // Every button event carries data back, so the listener can act on the context the dialog
        // was opened with.
        val positiveListener = DialogInterface.OnClickListener { _, _ ->
            actionListener.onDialogEvent(
                dialogId,
                AlertDialogButtonClicked(AlertDialogButtonClicked.Button.POSITIVE, data)
            )
        }

        var builder = AlertDialog.Builder(context)
            .apply {
                // A null title skips setTitle, so no title area is shown.
                title?.run { setTitle(localize(context)) }
            }
            .setView(R.layout.alert_dialog_body)
            .setPositiveButton(positiveButtonLabel.localize(context), positiveListener)

        // Without a label no negative button is added, so no NEGATIVE event can be sent. The same
        // applies to the neutral button below.
        negativeButtonLabel?.let {
            builder = builder.setNegativeButton(it.localize(context)) { _, _ ->
                actionListener.onDialogEvent(
                    dialogId,
                    AlertDialogButtonClicked(AlertDialogButtonClicked.Button.NEGATIVE, data)
                )
            }
        }

        neutralButtonLabel?.let {
            builder = builder.setNeutralButton(it.localize(context)) { _, _ ->
                actionListener.onDialogEvent(
                    dialogId,
                    AlertDialogButtonClicked(AlertDialogButtonClicked.Button.NEUTRAL, data)
                )
            }
        }

        // Button clicks dismiss rather than cancel, so this fires for back presses, outside
        // touches or an explicit cancel. When cancellable is false, back presses and outside
        // touches are ignored.
        builder = builder.setOnCancelListener {
            actionListener.onDialogCancelled(dialogId)
        }.setCancelable(cancellable)

        return builder
            .create().apply {
                // Buttons and the custom body view exist only after the dialog has been created,
                // so colouring and filling them happens here. This runs again on every show.
                setOnShowListener { dialogInterface ->
                    (dialogInterface as? AlertDialog)?.run {
                        getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(colors.link)
                        getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(colors.link)
                        getButton(AlertDialog.BUTTON_NEUTRAL)?.setTextColor(colors.link)

                        findViewById<LinkifyTextView>(R.id.alert_dialog_body)?.apply {
                            // Without LinkMovementMethod, link spans in the message are drawn but
                            // do not react to taps.
                            movementMethod = LinkMovementMethod.getInstance()
                            setLinkTextColor(colors.link)

                            setLinkifyEnabled(allowLinksInMessage)
                            setText(message)
                        }
                    }
                }
            }
    }
}
