/*
 * Records a click that turns a chat message into a task. Its property map has the same keys, enum
 * handling and optional-id handling as the other chat message events in this package. It reaches
 * Event with its own event name, a constant id and the version string "9.0.1". Every key is fixed
 * in the map literal, so a label can only change here.
 */
package ly.iterative.itly

/**
 * surveyId is a Double while campaignId is an Int. Either one, when null, is omitted from the map,
 * because listOfNotNull yields an empty array for the spread operator. For example, surveyId = 3.0
 * yields "Survey ID" to 3.0.
 */
class ChatMessageToTaskClicked(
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
) : Event(
  "Chat Message to Task Clicked",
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
  "Is Reply" to isReply,
  "Link Count" to linkCount,
  "Muted" to muted,
  *listOfNotNull(surveyId?.let { "Survey ID" to it }).toTypedArray()),
  id="6a73801f-807e-4c35-a6c2-c65381ae57eb",
  version="9.0.1") {
  // This enum and its siblings belong only to ChatMessageToTaskClicked. Each constant carries the
  // label string stored in the map.
  enum class ChatVersion(val value: String) {
    LEGACY("Legacy"),
    REPLATFORMED("Replatformed")
  }

  enum class ChatsFormattingAdded(val value: String) {
    RICH("Rich"),
    PLAIN("Plain")
  }

  // CAMPAIGN becomes "Campaign" in "Conversation Type".
  enum class ConversationType(val value: String) {
    ONE_ON_ONE("One-on-One"),
    GROUP("Group"),
    CAMPAIGN("Campaign"),
    SURVEY("Survey")
  }
}
