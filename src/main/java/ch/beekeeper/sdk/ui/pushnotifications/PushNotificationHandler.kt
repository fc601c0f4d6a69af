package ch.beekeeper.sdk.ui.pushnotifications

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handles the push notifications the app shows for streams.
 */
@Singleton
class PushNotificationHandler @Inject constructor()
