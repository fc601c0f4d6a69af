/*
 * Hands out summary notification ids from a counter kept in shared preferences: each user and
 * channel type key gets the next id once and then keeps it. Keys are the type prefix, '#' and the
 * user id. The counter's key has no '#', so removeSummaryNotificationIds leaves it, and ids of
 * removed users aren't handed out again. The companion's mutex runs the operations passed to
 * executeStorageOperation one at a time.
 */
package ch.beekeeper.sdk.ui.pushnotifications

import android.content.Context
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationChannels.AccountChannelType
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject
import javax.inject.Provider

/**
 * The ids of the summary notifications that group each account's notifications, one stable id a
 * user and channel type.
 */
internal class PushNotificationStorage @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun createSummaryNotificationIdIfNeeded(userId: String, type: AccountChannelType) {
        val key = key(userId, type)
        if (!preferences.contains(key)) {
            // With no counter yet the first id is 999 + 1 = 1000, the next key gets 1001, and so
            // on.
            val id = preferences.getInt(KEY_LAST_ID, FIRST_ID - 1) + 1
            preferences.edit().putInt(key, id).putInt(KEY_LAST_ID, id).apply()
        }
    }

    fun getSummaryNotificationId(userId: String, type: AccountChannelType): Int {
        createSummaryNotificationIdIfNeeded(userId, type)
        // The key exists after the call above, so the default 0 isn't what it returns.
        return preferences.getInt(key(userId, type), 0)
    }

    fun removeSummaryNotificationIds(userIdsToKeep: Set<String>) {
        val editor = preferences.edit()
        // For example, with userIdsToKeep = {"u2"}, a key ending in "#u1" is removed and one
        // ending in "#u2" stays.
        preferences.all.keys
            .filter { it.contains(SEPARATOR) && it.substringAfter(SEPARATOR) !in userIdsToKeep }
            .forEach { editor.remove(it) }
        editor.apply()
    }

    private fun key(userId: String, type: AccountChannelType) = "${type.prefix}$SEPARATOR$userId"

    companion object {
        private const val NAME = "push_notification_storage"
        private const val KEY_LAST_ID = "last_summary_notification_id"
        private const val SEPARATOR = "#"
        private const val FIRST_ID = 1000

        /**
         * Lives in the companion, so it is shared even when the provider yields different storage
         * instances.
         */
        private val mutex = Mutex()

        /**
         * Runs [operation] on the storage, one operation at a time.
         */
        suspend fun <T> executeStorageOperation(
            provider: Provider<PushNotificationStorage>,
            operation: suspend PushNotificationStorage.() -> T,
        ): T = mutex.withLock { provider.get().operation() }
    }
}
