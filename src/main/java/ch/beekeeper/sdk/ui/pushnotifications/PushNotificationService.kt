/*
 * Injects its fields from the application's component in onCreate, before calling the superclass,
 * and returns null from onBind so nothing binds to it. The fields give it payload handling, the
 * user session, the push token manager, receipt tracking and a coroutine scope.
 */
package ch.beekeeper.sdk.ui.pushnotifications

import android.app.Service
import android.content.Intent
import android.os.IBinder
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.ui.BeekeeperApplication
import ch.beekeeper.sdk.ui.pushnotifications.usecases.TrackPushNotificationReceivedUseCase
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

/**
 * The service push messages reach. Named by its members injector only: it is injected when
 * created, and binds to nothing.
 */
class PushNotificationService : Service() {

    @Inject
    lateinit var pushNotificationPayloadHandler: PushNotificationPayloadHandler

    @Inject
    lateinit var userSession: UserSession

    @Inject
    lateinit var pushNotificationTokenManager: PushNotificationTokenManager

    @Inject
    lateinit var trackPushNotificationReceived: TrackPushNotificationReceivedUseCase

    @Inject
    lateinit var ioScope: CoroutineScope

    override fun onCreate() {
        (application as BeekeeperApplication).component.inject(this)
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
