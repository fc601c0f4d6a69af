package ch.beekeeper.sdk.ui.pushnotifications.usecases

import javax.inject.Inject

/**
 * Tracks a received push message. The push service is given it; no push message reaches the app
 * here.
 */
class TrackPushNotificationReceivedUseCase @Inject constructor()
