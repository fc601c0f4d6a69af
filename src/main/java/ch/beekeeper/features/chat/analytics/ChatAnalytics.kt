/*
 * Turns chat screen actions into analytics events sent through the Itly tracking library. Each
 * track method takes plain values from its caller and makes exactly one Itly call. It fills fixed
 * fields itself, such as chat version REPLATFORMED, and converts ChatType through mapper
 * extensions into the enum each event type expects. The message-level events share one shape: the
 * chat id as a string, a PLAIN or RICH flag derived from the message's HTML tags, and a
 * deduplicated array of formatting names built by the companion helpers. The class declares no
 * fields, so its methods can be called in any order and from any screen that injects it.
 */
package ch.beekeeper.features.chat.analytics

import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.features.chat.data.mappers.toChatMentionClickedConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMentionSentConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMessageContextMenuOpenedConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMessageDeletedConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMessageMessageReceiptsOpenedConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMessageReadConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMessageSentConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMessageToTaskClickedConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMessageTranslatedConversationType
import ch.beekeeper.features.chat.data.mappers.toChatMessageTranslationHiddenConversationType
import ch.beekeeper.features.chat.data.mappers.toChatOpenedConversationType
import ch.beekeeper.features.chat.data.models.ChatType
import ch.beekeeper.features.chat.ui.inbox.models.GroupChats
import ch.beekeeper.features.chat.ui.inbox.models.InboxFilter
import ch.beekeeper.features.chat.ui.inbox.models.OneOnOne
import ch.beekeeper.features.chat.ui.inbox.models.Unread
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.html.tags.HtmlTag
import javax.inject.Inject
import kotlin.time.Duration
import ly.iterative.itly.ChatArchived
import ly.iterative.itly.ChatClaimAdminRightsClicked
import ly.iterative.itly.ChatCreated
import ly.iterative.itly.ChatInfoWindowOpened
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
import ly.iterative.itly.Itly
import ly.iterative.itly.NavigationBarChatsTabClicked

/**
 * Injectable with an empty constructor and carries the ChatScope annotation. It is a stateless
 * facade, so callers only need an instance to record events; nothing must be set up before the
 * first track call.
 */
@ChatScope
class ChatAnalytics @Inject constructor() {

    /**
     * Records a tap on the chats tab of the navigation bar. It takes no input because the only
     * property, the chat version, is always REPLATFORMED here.
     */
    fun trackChatsTabClicked() {
        Itly.navigationBarChatsTabClicked(chatVersion = NavigationBarChatsTabClicked.ChatVersion.REPLATFORMED)
    }

    /**
     * Collapses the chat kind into a single flag: true sends conversation type GROUP and false
     * sends ONE_ON_ONE. Callers with a richer ChatType must reduce it to this boolean first.
     */
    fun trackChatCreated(isGroupChat: Boolean) {
        Itly.chatCreated(
            chatVersion = ChatCreated.ChatVersion.REPLATFORMED,
            conversationType = if (isGroupChat) ChatCreated.ConversationType.GROUP else ChatCreated.ConversationType.ONE_ON_ONE,
        )
    }

    /**
     * Forwards the chat's state flags unchanged and derives the conversation type from chatType
     * through the ChatOpened-specific mapper.
     */
    fun trackChatOpened(
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        isArchived: Boolean,
        isUnread: Boolean,
    ) {
        Itly.chatOpened(
            isAdmin = isAdmin,
            isArchived = isArchived,
            chatVersion = ChatOpened.ChatVersion.REPLATFORMED,
            conversationType = chatType.toChatOpenedConversationType(),
            isMuted = isMuted,
            isUnread = isUnread,
        )
    }

    /**
     * The openedFrom property is always CHAT_NAME whatever the caller does. Tracking another entry
     * point to the info window would need a new parameter here, or those opens would be reported
     * as coming from the chat name.
     */
    fun trackChatInfoWindowOpened(isAdmin: Boolean) {
        Itly.chatInfoWindowOpened(
            isAdmin = isAdmin,
            chatVersion = ChatInfoWindowOpened.ChatVersion.REPLATFORMED,
            openedFrom = ChatInfoWindowOpened.OpenedFrom.CHAT_NAME,
        )
    }

    /**
     * Reports a sent message. Apart from the formatting fields, every argument is forwarded
     * unchanged. The caller must already have computed counts and mention flags such as bodyLength
     * and linkCount from the final message.
     */
    fun trackChatMessageSent(
        chatId: ChatId,
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        tags: Set<HtmlTag>,
        isReply: Boolean,
        containsMention: Boolean,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsIndividualMention: Boolean,
    ) {
        // Formatting is judged only by whether tags is empty. An empty set gives PLAIN, while
        // {Bold} or even a lone {Mention} gives RICH, because a mention tag counts as formatting
        // here too. formattingType then lists the kinds, for example {Bold, Italic} becomes
        // ["bold", "italics"].
        Itly.chatMessageSent(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatId = chatId.toString(),
            chatVersion = ChatMessageSent.ChatVersion.REPLATFORMED,
            chatsFormattingAdded = if (tags.isEmpty()) ChatMessageSent.ChatsFormattingAdded.PLAIN else ChatMessageSent.ChatsFormattingAdded.RICH,
            formattingType = tags.getFormattingType(),
            containsAllMention = containsAllMention,
            containsChatNonMemberMention = containsChatNonMemberMention,
            containsFile = containsFile,
            containsImage = containsImage,
            containsIndividualMention = containsIndividualMention,
            containsMention = containsMention,
            containsVoiceRecording = containsVoiceRecording,
            conversationType = chatType.toChatMessageSentConversationType(),
            isReply = isReply,
            linkCount = linkCount,
            isMuted = isMuted,
        )
    }

    /**
     * The caller picks the TriggeredFrom value directly from Itly's enum, so this method adds only
     * the fixed chat version.
     */
    fun trackChatArchived(triggeredFrom: ChatArchived.TriggeredFrom) {
        Itly.chatArchived(
            chatVersion = ChatArchived.ChatVersion.REPLATFORMED,
            triggeredFrom = triggeredFrom,
        )
    }

    /**
     * Carries the same message description as a sent message, plus isMessageSender. openMethod is
     * hard-coded to LONG_PRESS, so a menu opened any other way would still be reported as a long
     * press.
     */
    fun trackChatMessageContextMenuOpened(
        isMessageSender: Boolean,
        chatId: ChatId,
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        tags: Set<HtmlTag>,
        isReply: Boolean,
        containsMention: Boolean,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsIndividualMention: Boolean,
    ) {
        Itly.chatMessageContextMenuOpened(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatId = chatId.toString(),
            chatVersion = ChatMessageContextMenuOpened.ChatVersion.REPLATFORMED,
            chatsFormattingAdded = if (tags.isEmpty()) ChatMessageContextMenuOpened.ChatsFormattingAdded.PLAIN else ChatMessageContextMenuOpened.ChatsFormattingAdded.RICH,
            formattingType = tags.getFormattingType(),
            containsAllMention = containsAllMention,
            containsChatNonMemberMention = containsChatNonMemberMention,
            containsFile = containsFile,
            containsImage = containsImage,
            containsIndividualMention = containsIndividualMention,
            containsMention = containsMention,
            containsVoiceRecording = containsVoiceRecording,
            conversationType = chatType.toChatMessageContextMenuOpenedConversationType(),
            isMessageSender = isMessageSender,
            isReply = isReply,
            linkCount = linkCount,
            isMuted = isMuted,
            openMethod = ChatMessageContextMenuOpened.OpenMethod.LONG_PRESS,
        )
    }

    /**
     * Reports opening a message's read receipts. It uses the same PLAIN/RICH and formatting-name
     * derivation as the other message events, with the conversation type mapped through the
     * receipts-specific mapper.
     */
    fun trackChatMessageMessageReceiptsOpened(
        chatId: ChatId,
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        tags: Set<HtmlTag>,
        isReply: Boolean,
        containsMention: Boolean,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsIndividualMention: Boolean,
    ) {
        Itly.chatMessageMessageReceiptsOpened(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatId = chatId.toString(),
            chatVersion = ChatMessageMessageReceiptsOpened.ChatVersion.REPLATFORMED,
            chatsFormattingAdded = if (tags.isEmpty()) ChatMessageMessageReceiptsOpened.ChatsFormattingAdded.PLAIN else ChatMessageMessageReceiptsOpened.ChatsFormattingAdded.RICH,
            formattingType = tags.getFormattingType(),
            containsAllMention = containsAllMention,
            containsChatNonMemberMention = containsChatNonMemberMention,
            containsFile = containsFile,
            containsImage = containsImage,
            containsIndividualMention = containsIndividualMention,
            containsMention = containsMention,
            containsVoiceRecording = containsVoiceRecording,
            conversationType = chatType.toChatMessageMessageReceiptsOpenedConversationType(),
            isReply = isReply,
            linkCount = linkCount,
            isMuted = isMuted,
        )
    }

    /**
     * age is the message's lifetime at deletion. It is the only Duration parameter among these
     * events, and it is reduced to whole minutes before sending.
     */
    fun trackChatMessageDeleted(
        chatId: ChatId,
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        age: Duration,
        tags: Set<HtmlTag>,
        isReply: Boolean,
        containsMention: Boolean,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsIndividualMention: Boolean,
    ) {
        // inWholeMinutes truncates toward zero, so an age of 90 seconds is sent as 1 and anything
        // under a minute is sent as 0. The value is then narrowed from Long to Int because the
        // event field is an Int.
        Itly.chatMessageDeleted(
            isAdmin = isAdmin,
            age = age.inWholeMinutes.toInt(),
            bodyLength = bodyLength,
            chatId = chatId.toString(),
            chatVersion = ChatMessageDeleted.ChatVersion.REPLATFORMED,
            chatsFormattingAdded = if (tags.isEmpty()) ChatMessageDeleted.ChatsFormattingAdded.PLAIN else ChatMessageDeleted.ChatsFormattingAdded.RICH,
            formattingType = tags.getFormattingType(),
            containsAllMention = containsAllMention,
            containsChatNonMemberMention = containsChatNonMemberMention,
            containsFile = containsFile,
            containsImage = containsImage,
            containsIndividualMention = containsIndividualMention,
            containsMention = containsMention,
            containsVoiceRecording = containsVoiceRecording,
            conversationType = chatType.toChatMessageDeletedConversationType(),
            isReply = isReply,
            linkCount = linkCount,
            isMuted = isMuted,
        )
    }

    /**
     * Reports the action that turns a message into a task. Its fields match the read-receipts
     * event; only the Itly event and its conversation-type mapper differ.
     */
    fun trackChatMessageToTaskClicked(
        chatId: ChatId,
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        tags: Set<HtmlTag>,
        isReply: Boolean,
        containsMention: Boolean,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsIndividualMention: Boolean,
    ) {
        Itly.chatMessageToTaskClicked(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatId = chatId.toString(),
            chatVersion = ChatMessageToTaskClicked.ChatVersion.REPLATFORMED,
            chatsFormattingAdded = if (tags.isEmpty()) ChatMessageToTaskClicked.ChatsFormattingAdded.PLAIN else ChatMessageToTaskClicked.ChatsFormattingAdded.RICH,
            formattingType = tags.getFormattingType(),
            containsAllMention = containsAllMention,
            containsChatNonMemberMention = containsChatNonMemberMention,
            containsFile = containsFile,
            containsImage = containsImage,
            containsIndividualMention = containsIndividualMention,
            containsMention = containsMention,
            containsVoiceRecording = containsVoiceRecording,
            conversationType = chatType.toChatMessageToTaskClickedConversationType(),
            isReply = isReply,
            linkCount = linkCount,
            isMuted = isMuted,
        )
    }

    /**
     * targetLanguage is passed through as a raw string, so its format is whatever the caller
     * supplies. Unlike most message events, this one also records whether the current user sent
     * the message.
     */
    fun trackChatMessageTranslated(
        chatId: ChatId,
        isMessageSender: Boolean,
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        targetLanguage: String,
        tags: Set<HtmlTag>,
        isReply: Boolean,
        containsMention: Boolean,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsIndividualMention: Boolean,
    ) {
        Itly.chatMessageTranslated(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatId = chatId.toString(),
            chatVersion = ChatMessageTranslated.ChatVersion.REPLATFORMED,
            chatsFormattingAdded = if (tags.isEmpty()) ChatMessageTranslated.ChatsFormattingAdded.PLAIN else ChatMessageTranslated.ChatsFormattingAdded.RICH,
            formattingType = tags.getFormattingType(),
            containsAllMention = containsAllMention,
            containsChatNonMemberMention = containsChatNonMemberMention,
            containsFile = containsFile,
            containsImage = containsImage,
            containsIndividualMention = containsIndividualMention,
            containsMention = containsMention,
            containsVoiceRecording = containsVoiceRecording,
            conversationType = chatType.toChatMessageTranslatedConversationType(),
            isMessageSender = isMessageSender,
            isReply = isReply,
            linkCount = linkCount,
            isMuted = isMuted,
            targetLanguage = targetLanguage,
        )
    }

    /**
     * Mirrors trackChatMessageTranslated field for field, including targetLanguage and
     * isMessageSender. A change to one method's parameters usually needs the same change in the
     * other so the two events stay comparable.
     */
    fun trackChatMessageTranslationHidden(
        chatId: ChatId,
        isMessageSender: Boolean,
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        targetLanguage: String,
        tags: Set<HtmlTag>,
        isReply: Boolean,
        containsMention: Boolean,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsIndividualMention: Boolean,
    ) {
        Itly.chatMessageTranslationHidden(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatId = chatId.toString(),
            chatVersion = ChatMessageTranslationHidden.ChatVersion.REPLATFORMED,
            chatsFormattingAdded = if (tags.isEmpty()) ChatMessageTranslationHidden.ChatsFormattingAdded.PLAIN else ChatMessageTranslationHidden.ChatsFormattingAdded.RICH,
            formattingType = tags.getFormattingType(),
            containsAllMention = containsAllMention,
            containsChatNonMemberMention = containsChatNonMemberMention,
            containsFile = containsFile,
            containsImage = containsImage,
            containsIndividualMention = containsIndividualMention,
            containsMention = containsMention,
            containsVoiceRecording = containsVoiceRecording,
            conversationType = chatType.toChatMessageTranslationHiddenConversationType(),
            isMessageSender = isMessageSender,
            isReply = isReply,
            linkCount = linkCount,
            isMuted = isMuted,
            targetLanguage = targetLanguage,
        )
    }

    /**
     * Only chatType is converted here. mentionType already arrives as the event's own Itly enum,
     * and no chat version is sent with this event.
     */
    fun trackChatMentionSent(chatType: ChatType, mentionType: ChatMentionSent.MentionType) {
        Itly.chatMentionSent(
            conversationType = chatType.toChatMentionSentConversationType(),
            mentionType = mentionType,
        )
    }

    /**
     * Sends an event with no properties at all: no chat id, conversation type or version.
     */
    fun trackChatMessageReplyClicked() {
        Itly.chatMessageReplyClicked()
    }

    /**
     * Same pattern as trackChatMentionSent, but built on ChatMentionClicked's enums. The two
     * mention events cannot share a MentionType value, because each comes from a different Itly
     * type.
     */
    fun trackMentionClicked(chatType: ChatType, mentionType: ChatMentionClicked.MentionType) {
        Itly.chatMentionClicked(
            conversationType = chatType.toChatMentionClickedConversationType(),
            mentionType = mentionType,
        )
    }

    /**
     * Unlike the other methods, this one takes both the chat version and the conversation type as
     * ready-made Itly enums and maps nothing. The caller decides the version instead of it being
     * fixed to REPLATFORMED.
     */
    fun trackChatClaimAdminRightsClicked(
        chatVersion: ChatClaimAdminRightsClicked.ChatVersion,
        conversationType: ChatClaimAdminRightsClicked.ConversationType,
    ) {
        Itly.chatClaimAdminRightsClicked(
            chatVersion = chatVersion,
            conversationType = conversationType,
        )
    }

    fun trackChatFiltersApplied(
        selectedFilters: List<InboxFilter>,
        isSearchBarEmpty: Boolean,
    ) {
        // filtered keeps the list order and any duplicates, so [Unread, OneOnOne] becomes
        // ["Unread", "One-on-One"] and an empty selection becomes an empty array. searched is the
        // inverse of isSearchBarEmpty, so it is true whenever any search text is present.
        Itly.chatFiltersApplied(
            filtered = selectedFilters.map { it.getTrackingName() }.toTypedArray(),
            searched = !isSearchBarEmpty,
        )
    }

    /**
     * Sends the same message description as the other message events but with no chatVersion
     * field. ChatMessageRead is the only message event here whose call omits it.
     */
    fun trackChatMessageRead(
        chatId: ChatId,
        chatType: ChatType,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        tags: Set<HtmlTag>,
        isReply: Boolean,
        containsMention: Boolean,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsIndividualMention: Boolean,
    ) {
        // Uses the ChatMessageRead enums for the formatting flag and the conversation-type mapper.
        // The PLAIN/RICH rule is the same: an empty tags set gives PLAIN.
        Itly.chatMessageRead(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatId = chatId.toString(),
            chatsFormattingAdded = if (tags.isEmpty()) ChatMessageRead.ChatsFormattingAdded.PLAIN else ChatMessageRead.ChatsFormattingAdded.RICH,
            formattingType = tags.getFormattingType(),
            containsAllMention = containsAllMention,
            containsChatNonMemberMention = containsChatNonMemberMention,
            containsFile = containsFile,
            containsImage = containsImage,
            containsIndividualMention = containsIndividualMention,
            containsMention = containsMention,
            containsVoiceRecording = containsVoiceRecording,
            conversationType = chatType.toChatMessageReadConversationType(),
            isReply = isReply,
            linkCount = linkCount,
            isMuted = isMuted,
        )
    }

    /**
     * Holds private extension helpers shared by all track methods. Being private, they are visible
     * only inside this class and cannot leak the tracking names elsewhere.
     */
    companion object {
        /**
         * Maps each tag to its tracking name, then removes repeated names with toSet. Two tags of
         * the same kind, such as two links, therefore appear once. Kotlin's toSet keeps first-seen
         * order, so {Hyperlink, Bold, Hyperlink} yields ["link", "bold"]. An empty input yields an
         * empty array.
         */
        private fun Set<HtmlTag>.getFormattingType(): Array<String> {
            return this.map { it.parseString() }.toSet().toTypedArray()
        }

        /**
         * The when has no else branch, which only compiles if it covers every HtmlTag case. Adding
         * a new tag type therefore stops the build here until it gets a name. The strings are the
         * values the events receive, and several differ from the class names, such as "italics",
         * "underlined" and "link".
         */
        private fun HtmlTag.parseString(): String {
            return when (this) {
                is HtmlTag.Bold -> "bold"
                is HtmlTag.Hyperlink -> "link"
                is HtmlTag.Mention -> "mention"
                is HtmlTag.Italic -> "italics"
                is HtmlTag.Strikethrough -> "strikethrough"
                is HtmlTag.Underline -> "underlined"
            }
        }

        /**
         * Exhaustive over the three inbox filters in the same way, so a new InboxFilter case must
         * be given a tracking name here before the code compiles. The names keep their exact
         * capitalisation and hyphens, such as "One-on-One".
         */
        private fun InboxFilter.getTrackingName(): String {
            return when (this) {
                is Unread -> "Unread"
                is GroupChats -> "Group"
                is OneOnOne -> "One-on-One"
            }
        }
    }
}
