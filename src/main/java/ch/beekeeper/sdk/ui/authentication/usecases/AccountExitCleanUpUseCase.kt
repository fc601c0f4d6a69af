/*
 * Wipes the state tied to an account when the user logs out or switches accounts, and reports the
 * outcome as a Result. buildUseCase runs a fixed sequence: it resets app lock, reads and then
 * clears the cached feature flags, resets analytics, clears WebView data, discards Realm files,
 * and clears preferences and notification permission state. It then runs a database cleanup chosen
 * by logout versus switch. WebView directory deletion depends on otherAccountsExist, which
 * compares every stored account against the departing user.
 */
package ch.beekeeper.sdk.ui.authentication.usecases

import android.content.Context
import ch.beekeeper.clients.shared.sdk.components.database.usecase.CleanUpDatabaseForLoggedOutUserUseCaseType
import ch.beekeeper.clients.shared.sdk.components.database.usecase.CleanUpDatabaseForSwitchedUserUseCaseType
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.database.filemanager.AccountRealmFileManager
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.usecases.SuspendParamsUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.logDebug
import ch.beekeeper.sdk.core.utils.extensions.logError
import ch.beekeeper.sdk.core.utils.extensions.logInfo
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.core.utils.logs.AuthTag
import ch.beekeeper.sdk.ui.pincode.AppLockController
import ch.beekeeper.sdk.ui.pushnotifications.NotificationPermissionRepository
import ch.beekeeper.sdk.ui.utils.CookieHelper
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Clears all account-specific data (preferences, database, Realm files, WebView cache, notifications, etc.).
 */
internal class AccountExitCleanUpUseCase @Inject constructor(
    val context: Context,
    private val appLockController: AppLockController,
    private val userPreferences: UserPreferences,
    private val featureFlags: FeatureFlags,
    private val analytics: Analytics,
    private val accountRealmFileManager: AccountRealmFileManager,
    private val removeUnusedNotificationsAndChannels: CleanAccountNotificationsAndChannelsUseCase,
    private val notificationPermissionRepository: NotificationPermissionRepository,
    private val cleanUpDatabaseForLoggedOutUser: CleanUpDatabaseForLoggedOutUserUseCaseType,
    private val cleanupDatabaseForSwitchedUser: CleanUpDatabaseForSwitchedUserUseCaseType,
    private val loadAllAccountsDetailsUseCase: LoadAllAccountsDetailsUseCase,
    dispatcher: CoroutineDispatcher
) : SuspendParamsUseCase<AccountExitCleanUpUseCase.Params, Result<Unit>>(dispatcher) {

    /**
     * isLogout picks the cleanup branch, and loggedOutUserId both excludes the departing account
     * and scopes the logged-out database cleanup.
     */
    data class Params(val isLogout: Boolean, val loggedOutUserId: String)

    /**
     * Steps run in order inside suspendRunCatching, so the first exception skips every later step
     * and turns into a failed Result, which is logged below.
     */
    override suspend fun buildUseCase(params: Params): Result<Unit> =
        suspendRunCatching {
            appLockController.reset()
            // Caching flags to differentiate offline-mode is enabled flag because it's cleared after reset.
            val offlineModeIsEnabledForLoggingOutUser = featureFlags.isOfflineModeEnabled()
            featureFlags.clearCachedFlags()
            analytics.reset()
            // Clear WebView data - this needs to be done only if offline mode is NOT ON and there are no other accounts available to log in.
            clearWebViewData(offlineModeIsEnabledForLoggingOutUser, params.loggedOutUserId)
            accountRealmFileManager.discardRealmFiles()
            userPreferences.clearData()
            notificationPermissionRepository.reset()
            /**
             * For a switch (isLogout = false) only the switched-user database cleanup runs, and
             * notifications and channels are left untouched.
             */
            if (!params.isLogout) {
                cleanupDatabaseForSwitchedUser()
            } else {
                // getOrThrow turns a failed notification cleanup into an exception, so the
                // logged-out database cleanup is skipped and the whole use case fails.
                removeUnusedNotificationsAndChannels().getOrThrow()
                cleanUpDatabaseForLoggedOutUser(params.loggedOutUserId)
            }
        }
            .onSuccess { logInfo(AuthTag, "User account data cleared.") }
            .onFailure { logError(AuthTag, "Failed to clear user account data: ${it.message}") }

    /**
     * Cookies are cleared in every case. The WebView directories are deleted only when offline
     * mode was off for this user and no other account remains.
     */
    private suspend fun clearWebViewData(
        offlineModeIsEnabledForLoggingOutUser: Boolean,
        loggedOutUserId: String
    ) {
        CookieHelper.clearCookies()
        val otherAccountsExist = otherAccountsExist(loggedOutUserId)
        if (offlineModeIsEnabledForLoggingOutUser || otherAccountsExist) {
            logDebug(AuthTag, "Not clearing WebView data because offline mode is enabled or other accounts exist")
            return
        }
        // Errors here are logged and swallowed, so a failed directory deletion never fails
        // buildUseCase.
        suspendRunCatching {
            logDebug(AuthTag, "Clearing WebView data...")
            listOf(
                File(context.cacheDir.parentFile, "app_webview"),
                File(context.cacheDir, "WebView")
            ).forEach { directory ->
                if (directory.exists()) {
                    // A false result, for example from a partial deletion, is only logged and is
                    // not treated as an error.
                    val result = directory.deleteRecursively()
                    logDebug(AuthTag, "Directory $directory was ${if (result) "" else "not "}removed")
                } else {
                    logDebug(AuthTag, "Directory $directory does not exist")
                }
            }
        }.onFailure {
           logError(AuthTag, "Failed to clear WebView data: ${it.message}")
        }
    }

    /**
     * If loading fails, an empty list is used, so the answer becomes false and WebView data gets
     * cleared. Example: with accounts A and B stored, logging out A leaves B, so the result is
     * true.
     */
    private suspend fun otherAccountsExist(loggedOutUserId: String): Boolean {
        val allAccountsDetails = loadAllAccountsDetailsUseCase(LoadAllAccountsDetailsUseCase.Params(false))
            .getOrDefault(emptyList())
        return allAccountsDetails.filterNot { it.account.accountName.userId == loggedOutUserId }
            .isNotEmpty()
    }
}
