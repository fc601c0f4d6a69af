/*
 * Builds the event for a chat message that was translated. The same message attributes are packed
 * into a label-keyed map, with two additions: whether the viewer sent the message, and the
 * required target language. The map, the event name, a constant id and a version go to the Event
 * base constructor. Enum arguments are reduced to their value strings before storage.
 */
package ly.iterative.itly

/**
 * targetLanguage is a required String stored as given, after the optional "Survey ID" entry. When
 * both optional ids are null, the map holds only the required keys. For example, campaignId = 5
 * with surveyId = null adds only "Campaign ID" to 5.
 */
class ChatMessageTranslated(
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
  targetLanguage: String,
  campaignId: Int? = null,
  surveyId: Double? = null
) : Event(
  "Chat Message Translated",
  mapOf(
  "Admin" to admin,
  "Body Length" to bodyLength,
  *listOfNotNull(campaignId?.let { "Campaign ID" to it }).toTypedArray(),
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
  *listOfNotNull(surveyId?.let { "Survey ID" to it }).toTypedArray(),
  "Target Language" to targetLanguage),
  id="5d465fdd-ce53-4771-8b85-0288e8674973",
  version="9.0.1") {
  // Nested enums are distinct types per event class, so ChatMessageTranslated.ChatVersion.LEGACY
  // cannot be passed to another event's constructor.
  enum class ChatVersion(val value: String) {
    LEGACY("Legacy"),
    REPLATFORMED("Replatformed")
  }

  enum class ChatsFormattingAdded(val value: String) {
    RICH("Rich"),
    PLAIN("Plain")
  }

  // SURVEY is stored under "Conversation Type" as "Survey".
  enum class ConversationType(val value: String) {
    ONE_ON_ONE("One-on-One"),
    GROUP("Group"),
    CAMPAIGN("Campaign"),
    SURVEY("Survey")
  }
}
