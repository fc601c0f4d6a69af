/*
 * Builds the Chat Created event, sending the value strings of both given constants.
 */
package ly.iterative.itly

/**
 * User created a chat
 */
public class ChatCreated(
    chatVersion: ChatVersion,
    conversationType: ConversationType,
) : Event("Chat Created", mapOf(
    "Chat Version" to chatVersion.value,
    "Conversation Type" to conversationType.value,
)) {
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }

    /**
     * Two constants only; Campaign and Survey, present in ChatOpened's enum, can't be sent here.
     */
    public enum class ConversationType(public val value: String) {
        ONE_ON_ONE("One-on-One"),
        GROUP("Group")
    }
}
