/*
 * Builds the Chat Info Window Opened event: Admin goes out as the Boolean given, and the two enums
 * as their value strings.
 */
package ly.iterative.itly

/**
 * User opened the info window of a chat
 */
public class ChatInfoWindowOpened(
    admin: Boolean,
    chatVersion: ChatVersion,
    openedFrom: OpenedFrom,
) : Event("Chat Info Window Opened", mapOf(
    "Admin" to admin,
    "Chat Version" to chatVersion.value,
    "Opened From" to openedFrom.value,
)) {
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }

    /**
     * With one constant, Opened From is always Chat Name.
     */
    public enum class OpenedFrom(public val value: String) {
        CHAT_NAME("Chat Name")
    }
}
