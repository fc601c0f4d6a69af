/*
 * Builds the analytics event for a chat message being read. It is the only event shown that takes
 * no chat version, so its map never has a "Chat Version" key. The other properties are inserted in
 * the written order, with enums reduced to their value strings. The campaign and survey IDs are
 * spread in from a one-pair array when present or an empty array when null, so omitting both
 * yields two fewer keys.
 */
package ly.iterative.itly

/**
 * A message has been read
 */
public class ChatMessageRead(
    admin: Boolean,
    bodyLength: Int,
    chatId: String,
    chatsFormattingAdded: ChatsFormattingAdded,
    chatsFormattingType: Array<String>,
    containsAllMention: Boolean,
    containsChatNonMemberMention: Boolean,
    containsFile: Boolean,
    containsImage: Boolean,
    containsIndividualMention: Boolean,
    containsMention: Boolean,
    containsVoiceRecording: Boolean,
    conversationType: ConversationType,
    isReply: Boolean,
    linkCount: Int,
    muted: Boolean,
    campaignId: Int? = null,
    surveyId: Double? = null
) : Event(EVENT_NAME, mapOf(
    "Admin" to admin,
    "Body Length" to bodyLength,
    *(campaignId?.let { arrayOf("Campaign ID" to it) } ?: emptyArray()),
    "Chat ID" to chatId,
    "Chats Formatting Added" to chatsFormattingAdded.value,
    "Chats Formatting Type" to chatsFormattingType,
    "Contains All Mention" to containsAllMention,
    "Contains Chat Non-Member Mention" to containsChatNonMemberMention,
    "Contains File" to containsFile,
    "Contains Image" to containsImage,
    "Contains Individual Mention" to containsIndividualMention,
    "Contains Mention" to containsMention,
    "Contains Voice Recording" to containsVoiceRecording,
    "Conversation Type" to conversationType.value,
    "Is Reply" to isReply,
    "Link Count" to linkCount,
    "Muted" to muted,
    *(surveyId?.let { arrayOf("Survey ID" to it) } ?: emptyArray())
), EVENT_ID, EVENT_VERSION) {
    // This enum is nested here and is not interchangeable with the same-named enums in the other
    // event classes.
    public enum class ChatsFormattingAdded(public val value: String) {
        RICH("Rich"),
        PLAIN("Plain")
    }
    
    // CAMPAIGN and SURVEY are stored as "Campaign" and "Survey". The constructor does not require
    // the matching ID to be set for either.
    public enum class ConversationType(public val value: String) {
        ONE_ON_ONE("One-on-One"),
        GROUP("Group"),
        CAMPAIGN("Campaign"),
        SURVEY("Survey")
    }
    
    // These values are passed unchanged to Event each time the constructor runs.
    public companion object {
        private const val EVENT_NAME = "Chat Message Read"
        private const val EVENT_ID = "dbaf7136-87ff-40f5-8e66-4f6e40fbb67a"
        private const val EVENT_VERSION = "4.0.1"
    }
}
