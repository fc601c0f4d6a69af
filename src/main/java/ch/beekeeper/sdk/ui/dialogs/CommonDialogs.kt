/*
 * Shows an indeterminate progress dialog tinted with the tenant's primary colour, or shows nothing
 * when the activity can't show dialogs.
 */
package ch.beekeeper.sdk.ui.dialogs

import android.app.Activity
import android.app.ProgressDialog
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.StringRes
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.extensions.isOperational

/**
 * ProgressDialog is deprecated, and the suppression covers every use in this object.
 */
@Suppress("DEPRECATION")
object CommonDialogs {

    /**
     * Shows a spinner in the tenant's colour with [message]; null when [activity] can't show it.
     */
    fun showProgressDialog(activity: Activity, colors: BeekeeperColors, @StringRes message: Int): ProgressDialog? {
        if (!activity.isOperational) return null
        return ProgressDialog(activity).apply {
            isIndeterminate = true
            setMessage(activity.getString(message))
            show()
            // The bar exists only once show() has built the dialog; if the layout has no such bar,
            // the tint is skipped.
            findViewById<ProgressBar>(android.R.id.progress)?.indeterminateTintList = ColorStateList.valueOf(colors.primary)
        }
    }
}
