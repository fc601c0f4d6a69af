/*
 * Builds the analytics event for opening a chat message's context menu. The constructor turns its
 * arguments into a property map and passes it, with this event's name, identifier and version,
 * straight to the Event superclass. Each argument is stored under a spaced, title-case key, and
 * enum arguments are stored as their value string rather than the constant name. This is the only
 * event shown with "Is Message Sender" and "Open Method". Campaign ID and Survey ID are spread in
 * from a one-pair array when non-null, or from an empty array when null, so a null ID leaves its
 * key out rather than mapping it to null.
 */
package ly.iterative.itly

/**
 * User opened the context menu of a chat message by long press or by clicking the ellipsis.
 */
public class ChatMessageContextMenuOpened(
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
    isMessageSender: Boolean,
    isReply: Boolean,
    linkCount: Int,
    muted: Boolean,
    openMethod: OpenMethod,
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
    "Is Message Sender" to isMessageSender,
    "Is Reply" to isReply,
    "Link Count" to linkCount,
    "Muted" to muted,
    "Open Method" to openMethod.value,
    *(surveyId?.let { arrayOf("Survey ID" to it) } ?: emptyArray())
), EVENT_ID, EVENT_VERSION) {
    // Nested in this class, so callers must pass ChatMessageContextMenuOpened.ChatVersion, because
    // the same-named enums in the other event classes are distinct types. REPLATFORMED is stored
    // as "Replatformed" under "Chat Version".
    public enum class ChatVersion(public val value: String) {
        LEGACY("Legacy"),
        REPLATFORMED("Replatformed")
    }
    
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
    
    // Records how the menu was reached; for example, ELLIPSIS becomes "Ellipsis" under "Open
    // Method".
    public enum class OpenMethod(public val value: String) {
        LONG_PRESS("Long Press"),
        ELLIPSIS("Ellipsis")
    }
    
    // Const values from the companion can be used in the superclass argument list, which runs
    // before the instance exists.
    public companion object {
        private const val EVENT_NAME = "Chat Message Context Menu Opened"
        private const val EVENT_ID = "2c8451c4-c564-4455-b03d-9027fce41fbc"
        private const val EVENT_VERSION = "9.0.1"
    }
}
