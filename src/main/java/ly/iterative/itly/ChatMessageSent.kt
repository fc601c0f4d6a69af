/*
 * Turns one sent chat message's attributes into a fixed-name event by packing them into a property
 * map and passing that map, with a constant id and version string, to the Event base constructor.
 * Enum arguments go into the map as their display strings. The two optional ids appear only when
 * the caller supplies them.
 */
package ly.iterative.itly

/**
 * Each optional argument is spread from a list that listOfNotNull empties on null. A null
 * campaignId therefore adds no "Campaign ID" key at all, rather than a null entry, while
 * campaignId = 7 adds "Campaign ID" to 7 in its alphabetical slot.
 */
class ChatMessageSent(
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
  "Chat Message Sent",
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
  id="012d1fe6-b952-4e73-8c6e-455dadbf1712",
  version="10.0.1") {
  // These enums are nested in this class, so callers must pass ChatMessageSent.ChatVersion and not
  // a same-named enum from another event.
  enum class ChatVersion(val value: String) {
    LEGACY("Legacy"),
    REPLATFORMED("Replatformed")
  }

  enum class ChatsFormattingAdded(val value: String) {
    RICH("Rich"),
    PLAIN("Plain")
  }

  // The map receives value, so ONE_ON_ONE is recorded as "One-on-One".
  enum class ConversationType(val value: String) {
    ONE_ON_ONE("One-on-One"),
    GROUP("Group"),
    CAMPAIGN("Campaign"),
    SURVEY("Survey")
  }
}
