package ch.beekeeper.features.chat.data.models

import ch.beekeeper.features.chat.xmpp.dto.ChatId

/**
 * A message of a chat: its server (stanza) id once sent, and the id it was queried under.
 */
data class MessageId(
    val chatId: ChatId,
    val stanzaId: String?,
    val queryId: String?,
)
