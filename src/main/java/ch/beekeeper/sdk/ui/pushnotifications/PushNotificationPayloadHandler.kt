package ch.beekeeper.sdk.ui.pushnotifications

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns a push message's payload into a notification. The push service is given it; no push
 * message reaches the app here.
 */
@Singleton
class PushNotificationPayloadHandler @Inject constructor()
