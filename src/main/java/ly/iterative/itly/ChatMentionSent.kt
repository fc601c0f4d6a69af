/*
 * Builds the Chat Mention Sent event; its enums have the same constants as ChatMentionClicked's
 * but are separate types.
 */
package ly.iterative.itly

/**
 * User sent a message with a mention
 */
public class ChatMentionSent(
    conversationType: ConversationType,
    mentionType: MentionType,
) : Event("Chat Mention Sent", mapOf(
    "Conversation Type" to conversationType.value,
    "Mention Type" to mentionType.value,
)) {
    public enum class ConversationType(public val value: String) {
        ONE_ON_ONE("One-on-One"),
        GROUP("Group"),
        CAMPAIGN("Campaign"),
        SURVEY("Survey")
    }

    /**
     * ALL is sent as All and INDIVIDUAL as Individual.
     */
    public enum class MentionType(public val value: String) {
        INDIVIDUAL("Individual"),
        ALL("All")
    }
}
