package ch.beekeeper.sdk.ui.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

import ch.beekeeper.sdk.core.utils.extensions.toUri
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.dialogs.showIfPossible

/**
 * Convenient getter to be used in extensions when a Context is required
 */
val Activity.context: Context
    get() = this

/**
 * Never null: an empty Bundle is returned when the intent or its extras are missing.
 */
val Activity.extras: Bundle
    get() = this.intent?.extras ?: Bundle()

/**
 * @deprecated Use [ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig] and use cases instead to create and show dialogs, and keep track of them in a view state
 */
@Deprecated("Use DialogConfig and use cases instead to create and show dialogs, and keep track of them in a view state")
fun Activity.showErrorDialog(@StringRes message: Int? = null) {
    val dialog = AlertDialog.Builder(context)
        .setMessage(message ?: R.string.error_failed_to_load)
        .setNegativeButton(R.string.btn_ok, null)
        .setOnDismissListener { finish() }

    // The activity finishes in both paths, on dismissing the dialog or at once when it cannot be
    // shown.
    if (dialog.showIfPossible() == null) {
        // Host activity cannot display a dialog, force finish
        finish()
    }
}

/**
 * False for a null, finishing or destroyed activity.
 */
val Activity?.isOperational: Boolean
    get() {
        return when {
            this == null -> false
            isFinishing -> false
            isDestroyed -> false
            else -> true
        }
    }

fun Activity.updateSystemBarsStyle(
    isActivityBackgroundDark: Boolean,
) {
    window?.let { window ->
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        val shouldUseDarkStatusBarIcons = shouldUseDarkSystemBarIcons(
            color = window.statusBarColor,
            isActivityBackgroundDark = isActivityBackgroundDark
        )

        val shouldUseDarkNavigationBarIcons = shouldUseDarkSystemBarIcons(
            color = window.navigationBarColor,
            isActivityBackgroundDark = isActivityBackgroundDark
        )

        // A "light" appearance means dark icons.
        insetsController.isAppearanceLightStatusBars = shouldUseDarkStatusBarIcons
        insetsController.isAppearanceLightNavigationBars = shouldUseDarkNavigationBarIcons

        // The legacy flags carry the same choice. When neither bar wants dark icons the flags stay
        // untouched, so earlier light flags remain set.
        val flagsToAdd = when {
            shouldUseDarkStatusBarIcons && shouldUseDarkNavigationBarIcons -> {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }

            shouldUseDarkStatusBarIcons -> {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            shouldUseDarkNavigationBarIcons -> {
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }

            else -> null
        }

        flagsToAdd?.let {
            // Clear both light flags first, so a bar switching back to light icons loses its stale
            // flag.
            window.decorView.systemUiVisibility = run {
                val currentFlags = window.decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()

                currentFlags or flagsToAdd
            }
        }
    }
}

/**
 * **CAUTION:** This property is only responsive to color change but not appearance mode (light/dark) of the app.
 * Therefore, as a workaround, a 'hint' about whether the activity background is light or dark is
 * necessary in order to determine the result.
 */
private fun shouldUseDarkSystemBarIcons(
    @ColorInt color: Int,
    isActivityBackgroundDark: Boolean,
): Boolean {
    val lightAlphaThreshold = 0.5f
    // Above half luminance the bar counts as light, so white (1.0) gives dark icons and black
    // (0.0) light ones.
    val lightLuminosityThreshold = 0.5

    return when {
        (Color.alpha(color) / 255f < lightAlphaThreshold) -> !isActivityBackgroundDark
        else -> ColorUtils.calculateLuminance(color) > lightLuminosityThreshold
    }
}

val Activity.isLowResolutionDevice: Boolean
    get() {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics

        // Only ldpi (120 dpi) and lower count as low resolution.
        return displayMetrics.densityDpi <= DisplayMetrics.DENSITY_LOW
    }

/**
 * Opens app permission settings screen.
 */
fun Activity.openAppSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = "package:$packageName".toUri()
        addCategory(Intent.CATEGORY_DEFAULT)
        // The settings screen is kept out of the back stack and recents.
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }
    startActivity(intent)
}
