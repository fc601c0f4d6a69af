/*
 * Builds the Chat Opened event with six properties: four Booleans sent unchanged and two enums
 * sent as their value strings. The constructor's parameter order matters, because Itly.chatOpened
 * fills it positionally.
 */
package ly.iterative.itly

/**
 * User opened a chat
 */
public class ChatOpened(
    admin: Boolean,
    archived: Boolean,
    chatVersion: ChatVersion,
    conversationType: ConversationType,
    muted: Boolean,
    unread: Boolean,
) : Event("Chat Opened", mapOf(
    "Admin" to admin,
    "Archived" to archived,
    "Chat Version" to chatVersion.value,
    "Conversation Type" to conversationType.value,
    "Muted" to muted,
    "Unread" to unread,
)) {
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }

    public enum class ConversationType(public val value: String) {
        ONE_ON_ONE("One-on-One"),
        GROUP("Group"),
        CAMPAIGN("Campaign"),
        SURVEY("Survey")
    }
}
