package ch.beekeeper.sdk.ui.pushnotifications

import android.content.Context
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import com.google.gson.JsonObject
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's push token: kept when the push service hands one over, and registered with the
 * signed-in tenant, which then pushes that account's notifications to this device.
 */
@Singleton
class PushNotificationTokenManager @Inject constructor(
    context: Context,
    private val client: BeekeeperClient,
) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun storeToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    /**
     * Completes at once when the device has no push token yet.
     */
    fun registerToken(): Completable {
        val token = preferences.getString(KEY_TOKEN, null) ?: return Completable.complete()
        return client.post<JsonObject>("devices", mapOf("push_token" to token, "platform" to PLATFORM))
            .ignoreElement()
    }

    private companion object {
        const val NAME = "push_notification_token"
        const val KEY_TOKEN = "token"
        const val PLATFORM = "android"
    }
}
