/*
 * Builds the analytics event for opening a chat message's receipts, passing Event a property map
 * plus the fixed name, identifier and version. Its keys match those of the deletion event except
 * that "Age" is absent. Enum arguments are converted to their display strings before insertion.
 * The nullable campaign and survey IDs add a key only when set. The two IDs differ in type, Int
 * for the campaign and Double for the survey, and the map keeps those boxed types.
 */
package ly.iterative.itly

/**
 * User has opened the receipts of a chat message
 */
public class ChatMessageMessageReceiptsOpened(
    admin: Boolean,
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
    // Callers must qualify this as ChatMessageMessageReceiptsOpened.ChatVersion, because each
    // event nests its own copy.
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }
    
    // RICH and PLAIN are stored as "Rich" and "Plain" under "Chats Formatting Added".
    public enum class ChatsFormattingAdded(public val value: String) {
        RICH("Rich"),
        PLAIN("Plain")
    }
    
    public enum class ConversationType(public val value: String) {
        ONE_ON_ONE("One-on-One"),
        GROUP("Group"),
        CAMPAIGN("Campaign"),
        SURVEY("Survey")
    }
    
    // These private constants are used only as the first, third and fourth arguments to the Event
    // constructor.
    public companion object {
        private const val EVENT_NAME = "Chat Message Message Receipts Opened"
        private const val EVENT_ID = "b5c31811-3a95-4c97-99bb-28d3b3c479c9"
        private const val EVENT_VERSION = "9.0.1"
    }
}
