/*
 * Builds the Chat Claim Admin Rights Clicked event; the value strings of the two enums are its
 * only properties.
 */
package ly.iterative.itly

/**
 * User clicked to claim the admin rights of a chat
 */
public class ChatClaimAdminRightsClicked(
    chatVersion: ChatVersion,
    conversationType: ConversationType,
) : Event("Chat Claim Admin Rights Clicked", mapOf(
    "Chat Version" to chatVersion.value,
    "Conversation Type" to conversationType.value,
)) {
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }

    /**
     * Only these two types can be sent here, unlike ChatOpened's four.
     */
    public enum class ConversationType(public val value: String) {
        ONE_ON_ONE("One-on-One"),
        GROUP("Group")
    }
}
