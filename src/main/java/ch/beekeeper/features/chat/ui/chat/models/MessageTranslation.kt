package ch.beekeeper.features.chat.ui.chat.models

import com.google.gson.annotations.SerializedName

/**
 * A message's text translated into [language], for the message [stanzaId].
 */
data class MessageTranslation(
    @SerializedName("stanza_id") val stanzaId: String,
    val body: String,
    val language: String,
)
