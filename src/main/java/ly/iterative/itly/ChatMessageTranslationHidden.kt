/*
 * Builds the event for a chat message whose translation was hidden. Its properties mirror the
 * translated-message event: message attributes, sender flag, target language and the two optional
 * ids. These are collected into one ordered map and handed, with a constant name, id and version,
 * to the Event base constructor. Enums contribute their value strings, never their constant names.
 */
package ly.iterative.itly

/**
 * chatsFormattingType is placed in the map as the Array<String> itself, not a joined string. Null
 * campaignId or surveyId drops that key entirely, because the spread array built by listOfNotNull
 * is empty.
 */
class ChatMessageTranslationHidden(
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
  "Chat Message Translation Hidden",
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
  id="b7040d07-0926-4218-80e1-25c38e254254",
  version="9.0.1") {
  // Enum constants map to display labels; for example, REPLATFORMED is stored as "Replatformed".
  enum class ChatVersion(val value: String) {
    LEGACY("Legacy"),
    REPLATFORMED("Replatformed")
  }

  enum class ChatsFormattingAdded(val value: String) {
    RICH("Rich"),
    PLAIN("Plain")
  }

  // The four conversation types are the only values "Conversation Type" can hold.
  enum class ConversationType(val value: String) {
    ONE_ON_ONE("One-on-One"),
    GROUP("Group"),
    CAMPAIGN("Campaign"),
    SURVEY("Survey")
  }
}
