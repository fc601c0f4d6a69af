package ch.beekeeper.sdk.ui.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable

/**
 * Asks for runtime permissions for [activity] and tells [onStatus] where they stand. Made while
 * the activity is created, as its request launcher must be.
 */
class PermissionManager(
    private val activity: ComponentActivity,
    private val onStatus: ((PermissionStatus) -> Unit)? = null,
) {

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onStatus?.invoke(if (granted) PermissionStatus.Granted else PermissionStatus.Denied)
    }

    /**
     * Reports Granted, Pending, or PermanentlyDenied once the user refused it after being asked
     * and Android shows no more rationale for it.
     */
    fun handleWriteExternalStoragePermission(activity: Activity) {
        onStatus?.invoke(statusOf(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    fun requestWriteExternalStoragePermission() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * A dialog that leads to the app's settings, where [permission] can still be granted.
     */
    fun getGrantPermissionAlertDialogConfig(permission: String): DialogConfig = AlertDialogConfig(
        dialogId = APP_SETTINGS_DIALOG_ID,
        title = StringResLocalizable(R.string.title_permission_required),
        message = StringResLocalizable(R.string.message_grant_permission_in_settings),
        positiveButtonLabel = StringResLocalizable(R.string.btn_open_settings),
        negativeButtonLabel = StringResLocalizable(R.string.btn_cancel),
        data = permission,
    )

    private fun statusOf(activity: Activity, permission: String): PermissionStatus = when {
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED ->
            PermissionStatus.Granted
        wasRequested(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
            PermissionStatus.PermanentlyDenied(permission)
        else -> PermissionStatus.Pending
    }

    private fun request(permission: String) {
        requested.edit().putBoolean(permission, true).apply()
        launcher.launch(permission)
    }

    private fun wasRequested(permission: String) = requested.getBoolean(permission, false)

    private val requested
        get() = activity.getSharedPreferences(REQUESTED_PERMISSIONS, Context.MODE_PRIVATE)

    companion object {
        const val APP_SETTINGS_DIALOG_ID = "APP_SETTINGS_DIALOG_ID"
        private const val REQUESTED_PERMISSIONS = "requested_permissions"
    }
}
