/*
 * Builds the analytics event for deleting a chat message, with the property map assembled inside
 * the call to the Event superclass constructor along with the fixed name, identifier and version.
 * "Age" appears only on this event and is passed through as the given Int without conversion. The
 * optional IDs are spread in conditionally. For example, campaignId = 7 inserts "Campaign ID" to 7
 * right after "Body Length", while null adds nothing, leaving one fewer entry. The formatting-type
 * array is stored as given, so an empty array still produces the key.
 */
package ly.iterative.itly

/**
 * User has deleted a chat message
 */
public class ChatMessageDeleted(
    admin: Boolean,
    age: Int,
    bodyLength: Int,
    chatId: String,
    chatVersion: ChatVersion,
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
    "Age" to age,
    "Body Length" to bodyLength,
    *(campaignId?.let { arrayOf("Campaign ID" to it) } ?: emptyArray()),
    "Chat ID" to chatId,
    "Chat Version" to chatVersion.value,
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
    // This is a separate type from the ChatVersion nested in the other event classes, so a value
    // from one cannot be passed to another.
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }
    
    public enum class ChatsFormattingAdded(public val value: String) {
        RICH("Rich"),
        PLAIN("Plain")
    }
    
    // The string stored under "Conversation Type" is this value, so ONE_ON_ONE is recorded with
    // its hyphens as "One-on-One".
    public enum class ConversationType(public val value: String) {
        ONE_ON_ONE("One-on-One"),
        GROUP("Group"),
        CAMPAIGN("Campaign"),
        SURVEY("Survey")
    }
    
    // These three strings are read on every construction and handed to Event, so changing any of
    // them changes what every instance carries.
    public companion object {
        private const val EVENT_NAME = "Chat Message Deleted"
        private const val EVENT_ID = "2ca05c5f-48e1-4c6f-96d7-53c5b8b93a41"
        private const val EVENT_VERSION = "8.0.1"
    }
}
