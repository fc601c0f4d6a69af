/*
 * Converts a chat's ChatType into the ConversationType that each ly.iterative.itly analytics event
 * expects, with one extension per event. Every when lists all four ChatType values and has no else
 * branch. If ChatType gains a value, each mapper stops compiling until it handles the new value.
 * The results share constant names but are distinct types, so one mapper's result cannot be passed
 * to a different event.
 */
package ch.beekeeper.features.chat.data.mappers

import ch.beekeeper.features.chat.data.models.ChatType
import ly.iterative.itly.ChatMentionClicked
import ly.iterative.itly.ChatMentionSent
import ly.iterative.itly.ChatMessageContextMenuOpened
import ly.iterative.itly.ChatMessageDeleted
import ly.iterative.itly.ChatMessageMessageReceiptsOpened
import ly.iterative.itly.ChatMessageRead
import ly.iterative.itly.ChatMessageSent
import ly.iterative.itly.ChatMessageToTaskClicked
import ly.iterative.itly.ChatMessageTranslated
import ly.iterative.itly.ChatMessageTranslationHidden
import ly.iterative.itly.ChatOpened

/*
 * Each Itly event declares its own ConversationType, so each gets its own mapper; all map by name.
 */

fun ChatType.toChatOpenedConversationType(): ChatOpened.ConversationType = when (this) {
    // ChatOpened: ONE_ON_ONE becomes ChatOpened.ConversationType.ONE_ON_ONE, and the other three
    // values go to their same-named constants.
    ChatType.ONE_ON_ONE -> ChatOpened.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatOpened.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatOpened.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatOpened.ConversationType.SURVEY
}

/**
 * ChatMessageSent uses the same four names; for example, a CAMPAIGN chat yields
 * ChatMessageSent.ConversationType.CAMPAIGN.
 */
fun ChatType.toChatMessageSentConversationType(): ChatMessageSent.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMessageSent.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMessageSent.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMessageSent.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMessageSent.ConversationType.SURVEY
}

/**
 * ChatMessageContextMenuOpened: a SURVEY chat maps to its SURVEY constant. The result type differs
 * from the other mappers' types even though the names match.
 */
fun ChatType.toChatMessageContextMenuOpenedConversationType(): ChatMessageContextMenuOpened.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMessageContextMenuOpened.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMessageContextMenuOpened.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMessageContextMenuOpened.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMessageContextMenuOpened.ConversationType.SURVEY
}

/**
 * ChatMessageMessageReceiptsOpened: GROUP maps to GROUP, and each other value maps to its own
 * name.
 */
fun ChatType.toChatMessageMessageReceiptsOpenedConversationType(): ChatMessageMessageReceiptsOpened.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMessageMessageReceiptsOpened.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMessageMessageReceiptsOpened.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMessageMessageReceiptsOpened.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMessageMessageReceiptsOpened.ConversationType.SURVEY
}

/**
 * ChatMessageDeleted: each of the four values maps to the constant of the same name, with no
 * fallback.
 */
fun ChatType.toChatMessageDeletedConversationType(): ChatMessageDeleted.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMessageDeleted.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMessageDeleted.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMessageDeleted.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMessageDeleted.ConversationType.SURVEY
}

/**
 * ChatMessageToTaskClicked: for example, ONE_ON_ONE gives
 * ChatMessageToTaskClicked.ConversationType.ONE_ON_ONE.
 */
fun ChatType.toChatMessageToTaskClickedConversationType(): ChatMessageToTaskClicked.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMessageToTaskClicked.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMessageToTaskClicked.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMessageToTaskClicked.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMessageToTaskClicked.ConversationType.SURVEY
}

/**
 * ChatMessageTranslated and the next mapper, for hidden translations, return separate types, so
 * neither result can stand in for the other.
 */
fun ChatType.toChatMessageTranslatedConversationType(): ChatMessageTranslated.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMessageTranslated.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMessageTranslated.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMessageTranslated.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMessageTranslated.ConversationType.SURVEY
}

/**
 * ChatMessageTranslationHidden: CAMPAIGN maps to CAMPAIGN, and the other values map to their
 * same-named constants.
 */
fun ChatType.toChatMessageTranslationHiddenConversationType(): ChatMessageTranslationHidden.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMessageTranslationHidden.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMessageTranslationHidden.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMessageTranslationHidden.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMessageTranslationHidden.ConversationType.SURVEY
}

/**
 * ChatMessageRead: a SURVEY chat yields ChatMessageRead.ConversationType.SURVEY.
 */
fun ChatType.toChatMessageReadConversationType(): ChatMessageRead.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMessageRead.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMessageRead.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMessageRead.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMessageRead.ConversationType.SURVEY
}

/**
 * ChatMentionSent: mention events also carry the chat kind; GROUP maps to GROUP.
 */
fun ChatType.toChatMentionSentConversationType(): ChatMentionSent.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMentionSent.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMentionSent.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMentionSent.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMentionSent.ConversationType.SURVEY
}

/**
 * ChatMentionClicked: each value maps to its same-named constant, in the same shape as the mappers
 * above.
 */
fun ChatType.toChatMentionClickedConversationType(): ChatMentionClicked.ConversationType = when (this) {
    ChatType.ONE_ON_ONE -> ChatMentionClicked.ConversationType.ONE_ON_ONE
    ChatType.GROUP -> ChatMentionClicked.ConversationType.GROUP
    ChatType.CAMPAIGN -> ChatMentionClicked.ConversationType.CAMPAIGN
    ChatType.SURVEY -> ChatMentionClicked.ConversationType.SURVEY
}
