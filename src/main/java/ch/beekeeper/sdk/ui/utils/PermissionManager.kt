package ch.beekeeper.sdk.ui.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.pushnotifications.getNotificationSettingsIntent
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable

/**
 * Asks for runtime permissions for an activity or a fragment and tells [onStatus] where they
 * stand. Made while its owner is created, as its request launcher must be.
 */
class PermissionManager private constructor(
    caller: ActivityResultCaller,
    private val host: () -> Activity,
    private val onStatus: ((PermissionStatus) -> Unit)?,
) {

    constructor(activity: ComponentActivity, onStatus: ((PermissionStatus) -> Unit)? = null) :
        this(activity, { activity }, onStatus)

    constructor(fragment: Fragment, onStatus: ((PermissionStatus) -> Unit)? = null) :
        this(fragment, { fragment.requireActivity() }, onStatus)

    private val launcher = caller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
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
     * True before Android 13, where notifications need no permission.
     */
    fun hasNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(host(), Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Asks for the notification permission or, where it can't be asked (before Android 13, or
     * refused for good), opens the app's notification settings.
     */
    fun requestNotificationPermission() {
        val activity = host()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            statusOf(activity, Manifest.permission.POST_NOTIFICATIONS) !is PermissionStatus.PermanentlyDenied
        ) {
            request(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            activity.startActivity(getNotificationSettingsIntent(activity))
        }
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
        get() = host().getSharedPreferences(REQUESTED_PERMISSIONS, Context.MODE_PRIVATE)

    companion object {
        const val APP_SETTINGS_DIALOG_ID = "APP_SETTINGS_DIALOG_ID"
        private const val REQUESTED_PERMISSIONS = "requested_permissions"
    }
}
