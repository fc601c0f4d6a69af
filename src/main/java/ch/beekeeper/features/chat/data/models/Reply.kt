package ch.beekeeper.features.chat.data.models

/**
 * The message a message being written answers, by its server id.
 */
data class Reply(val stanzaId: String)
