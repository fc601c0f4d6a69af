/*
 * Manages the Android notification channels this SDK posts to: one app-wide system channel, plus a
 * stream, chat and other channel for each account, grouped per account. setup() creates the app
 * channels and removes legacy ones, and createAccountSpecificChannels() adds an account's group
 * and channels. That same call also prepares a summary notification id in PushNotificationStorage,
 * which getSummaryNotificationIdForChannelType later reads back. Account channel ids take the form
 * "prefix#userId", and AccountChannelId both builds and parses them. Parsing lets
 * removeAccountChannelsForNotListedUsers find channels that belong to users who are no longer
 * kept.
 */
package ch.beekeeper.sdk.ui.pushnotifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import ch.beekeeper.sdk.core.utils.extensions.takeUnlessEmpty
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.account.models.Account
import ch.beekeeper.sdk.ui.utils.extensions.color
import javax.inject.Inject
import javax.inject.Provider

@Suppress("TooManyFunctions")
internal class PushNotificationChannels @Inject constructor(
    private val context: Context,
    private val pushNotificationStorageProvider: Provider<PushNotificationStorage>
) {

    /**
     * Nullable, and every use goes through ?., so each channel operation quietly does nothing when
     * no manager is available.
     */
    private val notificationManager = getNotificationManager(context = context)

    sealed interface ChannelType {
        fun toBeekeeperCategory(): BeekeeperPushNotificationCategory
    }

    /**
     * The prefix becomes the first part of every account channel id stored by the system.
     */
    enum class AccountChannelType(val prefix: String) : ChannelType {
        STREAMS(CHANNEL_ID_PREFIX_STREAMS),
        CHATS(CHANNEL_ID_PREFIX_CHATS),
        OTHER(CHANNEL_ID_PREFIX_OTHER);

        override fun toBeekeeperCategory() = when (this) {
            STREAMS -> BeekeeperPushNotificationCategory.STREAMS
            CHATS -> BeekeeperPushNotificationCategory.CHATS
            OTHER -> BeekeeperPushNotificationCategory.OTHER
        }
    }

    enum class AppChannelType(val id: String) : ChannelType {
        SYSTEM(CHANNEL_ID_SYSTEM);

        override fun toBeekeeperCategory() = when (this) {
            SYSTEM -> BeekeeperPushNotificationCategory.SYSTEM
        }
    }

    /**
     * Channel ids persist on the device, so changing a prefix would orphan existing channels and
     * stop removeDeprecatedChannelsIfNeeded and the parser from recognising them.
     */
    companion object {
        internal const val CHANNEL_ID_PREFIX_STREAMS = "streams"
        internal const val CHANNEL_ID_PREFIX_CHATS = "conversations"
        internal const val CHANNEL_ID_PREFIX_OTHER = "other"
        internal const val CHANNEL_ID_SYSTEM = "system"
        private const val CHANNEL_ID_SEPARATOR = "#"
    }

    /**
     * App channels are created first, then legacy channels whose id is a bare prefix (e.g.
     * "streams", but not "streams#42") are deleted.
     */
    fun setup() {
        AppChannelType.values().forEach { createAppChannelIfNeeded(it) }
        removeDeprecatedChannelsIfNeeded()
    }

    // Channels whose id is only a bare account prefix (without user id) are deleted.
    private fun removeDeprecatedChannelsIfNeeded() {
        notificationManager?.run {
            val legacyChannels = notificationChannels.filter { channel ->
                val legacyChannelPrefixes = AccountChannelType.values().map { it.prefix }
                channel.id in legacyChannelPrefixes
            }
            legacyChannels.forEach { channel -> deleteNotificationChannel(channel.id) }
        }
    }

    /**
     * For each of the three types, the summary id is stored, then the group, then the channel. The
     * group is created before the channel that names it as its group; the same group is simply
     * recreated on each pass.
     */
    suspend fun createAccountSpecificChannels(account: Account) {
        AccountChannelType.values().forEach { channelType ->
            createAccountChannelSummaryNotificationId(channelType, account)
            createAccountChannelGroupIfNeeded(account)
            createAccountChannelIfNeeded(channelType, account)
        }
    }

    private suspend fun createAccountChannelSummaryNotificationId(
        accountChannelType: AccountChannelType,
        account: Account
    ) {
        PushNotificationStorage.executeStorageOperation(pushNotificationStorageProvider) {
            createSummaryNotificationIdIfNeeded(account.accountName.userId, accountChannelType)
        }
    }

    private fun createAccountChannelGroupIfNeeded(account: Account) {
        // Creating a group with an id that already exists updates it rather than adding a
        // duplicate.
        notificationManager?.createNotificationChannelGroup(
            NotificationChannelGroup(
                getChannelGroupId(account),
                channelGroupName(account, context)
            )
        )
    }

    private fun createAccountChannelIfNeeded(
        accountChannelType: AccountChannelType,
        account: Account
    ) {
        val channel = when (accountChannelType) {
            AccountChannelType.STREAMS -> getStreamChannelConfig(account)
            AccountChannelType.CHATS -> getChatsChannelConfig(account)
            AccountChannelType.OTHER -> getOtherChannelConfig(account)
        }

        // If a channel with this id already exists, the platform keeps the user's importance and
        // sound choices, so later config changes won't reach existing installs.
        notificationManager?.createNotificationChannel(channel)
    }

    private fun createAppChannelIfNeeded(appChannelType: AppChannelType) {
        val channel = when (appChannelType) {
            AppChannelType.SYSTEM -> getSystemChannelConfig()
        }

        notificationManager?.createNotificationChannel(channel)
    }

    fun removeAccountChannelsForNotListedUsers(userIdsToKeep: Set<String>) {
        // channels
        notificationManager
            ?.notificationChannels
            ?.filter { notificationChannel ->
                val notificationChannelId = AccountChannelId.fromSystemChannelId(notificationChannel.id)
                // Ids that don't parse, such as "system" with no "#", give null and are kept; only
                // parsed ids with an unlisted user are deleted.
                notificationChannelId != null && notificationChannelId.userId !in userIdsToKeep
            }?.map { it.id }?.forEach { channelToDeleteId ->
                notificationManager.deleteNotificationChannel(channelToDeleteId)
            }

        // channel groups
        notificationManager
            ?.notificationChannelGroups
            ?.forEach { channelGroup ->
                if (channelGroup.id !in userIdsToKeep) {
                    // Group ids are compared to the user ids as they stand, without parsing, so
                    // every group whose id isn't in the set is removed.
                    notificationManager.deleteNotificationChannelGroup(channelGroup.id)
                }
            }
    }

    /**
     * Returns null when there is no manager and true when there are no channels; a single channel
     * the user switched off (IMPORTANCE_NONE) makes it false.
     */
    fun areAllChannelsEnabled() = notificationManager?.run {
        notificationChannels.all {
            it?.importance != NotificationManager.IMPORTANCE_NONE
        }
    }

    /**
     * Reads back the id that createAccountChannelSummaryNotificationId stored for the same user
     * and type.
     */
    suspend fun getSummaryNotificationIdForChannelType(
        type: AccountChannelType,
        userId: String
    ): Int = PushNotificationStorage.executeStorageOperation(pushNotificationStorageProvider) {
        getSummaryNotificationId(userId, type)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getStreamChannelConfig(account: Account) = NotificationChannel(
        getChannelId(AccountChannelType.STREAMS, account),
        context.getString(R.string.title_notification_settings_stream),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        setSound(
            AccountChannelType.STREAMS.toBeekeeperCategory().soundUri,
            null
        )
        // The stream and chat configs differ only in id, name and sound; the "other" channel below
        // turns off lights and vibration.
        enableLights(true)
        enableVibration(true)
        setShowBadge(true)
        group = getChannelGroupId(account)
        lightColor = context.color(R.color.cl_primary)
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getChatsChannelConfig(account: Account) = NotificationChannel(
        getChannelId(AccountChannelType.CHATS, account),
        context.getString(R.string.title_notification_settings_chats),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        setSound(
            AccountChannelType.CHATS.toBeekeeperCategory().soundUri,
            null
        )
        enableLights(true)
        enableVibration(true)
        setShowBadge(true)
        group = getChannelGroupId(account)
        lightColor = context.color(R.color.cl_primary)
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getOtherChannelConfig(account: Account) = NotificationChannel(
        getChannelId(AccountChannelType.OTHER, account),
        context.getString(R.string.title_notification_settings_other),
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        setSound(
            AccountChannelType.OTHER.toBeekeeperCategory().soundUri,
            null
        )
        enableLights(false)
        enableVibration(false)
        setShowBadge(true)
        group = getChannelGroupId(account)
        lightColor = context.color(R.color.cl_primary)
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    /**
     * Not grouped under any account, with low importance and no badge, so system notices stay
     * quiet.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun getSystemChannelConfig() = NotificationChannel(
        getAppChannelId(AppChannelType.SYSTEM),
        context.getString(R.string.title_notification_settings_system),
        NotificationManager.IMPORTANCE_LOW
    ).apply {
        setSound(
            AppChannelType.SYSTEM.toBeekeeperCategory().soundUri,
            null
        )
        enableLights(false)
        enableVibration(false)
        setShowBadge(false)
        lightColor = context.color(R.color.cl_primary)
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    }

    // Channel id made of the channel type prefix and the account's user id.
    private fun getAccountChannelId(type: AccountChannelType, account: Account) =
        AccountChannelId(type.prefix, account.accountName.userId).toSystemChannelId()

    fun getChannelId(type: ChannelType, account: Account): String = when (type) {
        is AccountChannelType -> getAccountChannelId(type, account)
        is AppChannelType -> getAppChannelId(type)
    }

    private fun getAppChannelId(type: AppChannelType): String =
        type.id

    /**
     * Mirrors the channel importance for notifications built without channels: account types map
     * to HIGH, as their channels do, and the system type maps to LOW.
     */
    fun getLegacyPriorityForChannel(channelType: ChannelType): Int = when (channelType) {
        is AccountChannelType -> NotificationCompat.PRIORITY_HIGH
        is AppChannelType -> NotificationCompat.PRIORITY_LOW
    }

    private data class AccountChannelId(
        val prefix: String,
        val userId: String
    ) {
        /**
         * E.g. prefix "streams" and user "42" give "streams#42".
         */
        fun toSystemChannelId() = "$prefix$CHANNEL_ID_SEPARATOR$userId"

        companion object {
            fun fromSystemChannelId(channelId: String): AccountChannelId? {
                // Splitting "streams#42" gives ["streams", "42"], while "system" gives ["system"],
                // so getOrNull(1) is null there.
                val elements = channelId.split(CHANNEL_ID_SEPARATOR)
                // When takeUnlessEmpty yields null for either part, the elvis return makes the
                // whole result null and no object is built.
                return AccountChannelId(
                    prefix = elements.firstOrNull().takeUnlessEmpty() ?: return null,
                    userId = elements.getOrNull(1).takeUnlessEmpty() ?: return null
                )
            }
        }
    }
}
