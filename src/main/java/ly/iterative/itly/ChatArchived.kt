/*
 * Builds the Chat Archived event from two enums, sending each constant's value string, not its
 * name, under a fixed property key.
 */
package ly.iterative.itly

/**
 * User archived a chat
 */
public class ChatArchived(
    chatVersion: ChatVersion,
    triggeredFrom: TriggeredFrom,
) : Event("Chat Archived", mapOf(
    "Chat Version" to chatVersion.value,
    "Triggered From" to triggeredFrom.value,
)) {
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }

    public enum class TriggeredFrom(public val value: String) {
        INBOX("Inbox"),
        CHAT_INFO("Chat Info")
    }
}
