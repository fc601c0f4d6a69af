package ch.beekeeper.features.chat.xmpp.dto

/**
 * A chat's id (its XMPP address). [toString] gives the raw id, which analytics sends as is.
 */
data class ChatId(val value: String) {
    override fun toString(): String = value
}
