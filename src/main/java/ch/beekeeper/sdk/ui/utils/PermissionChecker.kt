/*
 * Answers whether the app holds the storage write or read permission, checking against the
 * injected context on each call without asking the user.
 */
package ch.beekeeper.sdk.ui.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import javax.inject.Inject

class PermissionChecker @Inject constructor(private val context: Context) {

    /**
     * True only when the check reports granted; any other result gives false.
     */
    fun hasExternalStorageWritePermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

    fun hasExternalStorageReadPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
}
