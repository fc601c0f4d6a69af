/*
 * Builds the Chat Mention Clicked event from two enums, each sent as its value string.
 */
package ly.iterative.itly

/**
 * User clicked a mention in a chat message
 */
public class ChatMentionClicked(
    conversationType: ConversationType,
    mentionType: MentionType,
) : Event("Chat Mention Clicked", mapOf(
    "Conversation Type" to conversationType.value,
    "Mention Type" to mentionType.value,
)) {
    /**
     * Four kinds here, so mentions in campaigns and surveys can be reported too.
     */
    public enum class ConversationType(public val value: String) {
        ONE_ON_ONE("One-on-One"),
        GROUP("Group"),
        CAMPAIGN("Campaign"),
        SURVEY("Survey")
    }

    public enum class MentionType(public val value: String) {
        INDIVIDUAL("Individual"),
        ALL("All")
    }
}
