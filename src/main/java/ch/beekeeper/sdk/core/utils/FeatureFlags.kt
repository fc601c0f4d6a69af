/*
 * Answers feature checks by looking names up in a map parsed from the stored client configuration
 * JSON. The first check parses userPreferences.clientConfig and keeps the map in cachedFlags.
 * Later checks reuse that map, so a config stored afterwards takes effect only once
 * clearCachedFlags has run.
 */
package ch.beekeeper.sdk.core.utils

import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.extensions.fromJson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The tenant's feature flags, from the "features" of the client configuration it sent last. A
 * flag the tenant does not send is off. The flags are read once and kept until [clearCachedFlags].
 */
@Singleton
class FeatureFlags @Inject constructor(private val userPreferences: UserPreferences) {

    private var cachedFlags: Map<String, Boolean>? = null

    /**
     * A null cache triggers a parse. The result is kept even when empty, so a missing config is
     * not looked up again until the cache is cleared.
     */
    private val flags: Map<String, Boolean>
        get() = cachedFlags ?: readFlags().also { cachedFlags = it }

    private fun readFlags(): Map<String, Boolean> {
        val config = userPreferences.clientConfig ?: return emptyMap()
        // Malformed JSON, or a config without features, gives an empty map instead of throwing,
        // which turns every flag off.
        return runCatching { fromJson<ClientConfigFeatures>(config).features.orEmpty() }.getOrDefault(emptyMap())
    }

    /**
     * Only an explicit true enables a flag; false or an absent name both give false.
     */
    private fun isEnabled(name: String): Boolean = flags[name] == true

    fun canShareContent(): Boolean = isEnabled("share_content")

    fun areChatMessageRepliesEnabled(): Boolean = isEnabled("chat_message_replies")

    fun canDeleteMessages(): Boolean = isEnabled("chat_message_deletion")

    fun areChatMessageReceiptsEnabled(): Boolean = isEnabled("chat_message_receipts")

    fun isInlineTranslationForChatsEnabled(): Boolean = isEnabled("chat_inline_translation")

    fun canCreateTaskFromChatMessage(): Boolean = isEnabled("chat_message_to_task")

    fun isUsersAndGeneratedContentReportingEnabled(): Boolean = isEnabled("content_reporting")

    fun canSendVideosInChats(): Boolean = isEnabled("chat_videos")

    fun isOfflineModeEnabled(): Boolean = isEnabled("offline_mode")

    fun isFreemiumAccount(): Boolean = isEnabled("freemium")

    fun clearCachedFlags() {
        // The next check reads the stored config again.
        cachedFlags = null
    }

    /**
     * Target for Gson, which fills only the top-level features object and ignores the config's
     * other fields.
     */
    private class ClientConfigFeatures(val features: Map<String, Boolean>?)
}
