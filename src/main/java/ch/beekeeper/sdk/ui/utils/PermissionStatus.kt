package ch.beekeeper.sdk.ui.utils

/**
 * Where a runtime permission stands.
 */
sealed class PermissionStatus {
    object Granted : PermissionStatus()

    object Denied : PermissionStatus()

    /**
     * Not granted; the user can be asked for it.
     */
    object Pending : PermissionStatus()

    /**
     * Refused for good: only the app's settings can grant it.
     */
    class PermanentlyDenied(val permission: String) : PermissionStatus()
}
