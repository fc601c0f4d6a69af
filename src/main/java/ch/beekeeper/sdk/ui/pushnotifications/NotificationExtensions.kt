/*
 * Helpers for notification channels: the system notification manager, and the id and title of the
 * group each account's channels go under, the title naming the account's domain.
 */
package ch.beekeeper.sdk.ui.pushnotifications

import android.app.NotificationManager
import android.content.Context
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.account.models.Account

fun getNotificationManager(context: Context): NotificationManager? =
    context.getSystemService(NotificationManager::class.java)

/**
 * The account's channels are grouped under its user id.
 */
fun getChannelGroupId(account: Account): String = account.accountName.userId

fun channelGroupName(account: Account, context: Context): CharSequence =
    context.getString(R.string.notification_channel_group_name, account.accountName.domainName)
