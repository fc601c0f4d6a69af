package ch.beekeeper.sdk.core.domains.config

import ch.beekeeper.sdk.core.utils.extensions.fromJson
import com.google.gson.annotations.SerializedName

/**
 * The streams' settings in the tenant's client configuration (its "streams" object).
 */
class StreamsFeatureConfig(
    @SerializedName("notification_settings_deeplink") val notificationSettingsDeeplink: String? = null,
)

/**
 * The parts of the client configuration (the JSON kept in UserPreferences) that screens read; a
 * missing or unreadable configuration has none of them.
 */
class ClientConfig(
    @SerializedName("ems_endpoint") val emsEndpoint: String? = null,
    val streams: StreamsFeatureConfig? = null,
) {
    companion object {
        fun from(json: String?): ClientConfig =
            json?.let { runCatching { fromJson<ClientConfig>(it) }.getOrNull() } ?: ClientConfig()
    }
}
