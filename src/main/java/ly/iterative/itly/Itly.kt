/*
 * Keeps one optional core tracker and the current user id, and routes every event method through
 * track, which passes both to the core. Each event method builds the event class of the same name
 * from its arguments, taking enums nested in that class. identify and reset change the user id
 * that later track and group calls attach, so the order of calls decides which user an event
 * belongs to. identify before load still records the id, which later events carry once a core
 * exists.
 */
package ly.iterative.itly

import ly.iterative.itly.core.Itly as ItlyCore

/**
 * The app's tracking plan: one method per event, each building the event and handing it to the
 * SDK's core Itly. Nothing is sent before [load]; no destination plugin is part of the app.
 */
object Itly {

    /**
     * Null until load runs. Every forwarding call uses a safe call, so calls made before load
     * build their event but hand it to nothing, without failing.
     */
    private var core: ItlyCore? = null
    /**
     * Set by identify and cleared by reset, independently of core, so an id set before load still
     * goes with events tracked after it.
     */
    private var userId: String? = null

    /**
     * Each call builds a fresh core and replaces the previous one, while keeping the stored user
     * id. The new core is not told of that id until identify is called again, though track passes
     * it with each event.
     */
    fun load(options: Options = Options()) {
        // The core's load runs inside apply, so core is assigned only after that load returns; if
        // it throws, core keeps its previous value.
        core = ItlyCore().apply { load(Context(), options) }
    }

    fun identify(userId: String) {
        // The id is stored before forwarding, so it applies to later events even while core is
        // still null.
        this.userId = userId
        core?.identify(userId, Identify())
    }

    /**
     * Sends the current user id, which is null if identify hasn't run or reset came after it. The
     * group id is not stored, so later track calls don't pass it along.
     */
    fun group(groupId: String) {
        core?.group(userId, groupId, Group())
    }

    /**
     * Clears the local id first, then the core's state; events carry no user until identify runs
     * again. With no core loaded, only the local id is cleared.
     */
    fun reset() {
        userId = null
        core?.reset()
    }

    /**
     * Single exit for every event method: the event goes out with whatever userId holds at that
     * moment, possibly null.
     */
    private fun track(event: Event) {
        core?.track(userId, event)
    }

    /**
     * Like the other short methods below, this one only wraps its arguments in the event class of
     * the same name, in the same order.
     */
    fun navigationBarChatsTabClicked(chatVersion: NavigationBarChatsTabClicked.ChatVersion) {
        track(NavigationBarChatsTabClicked(chatVersion))
    }

    fun chatCreated(chatVersion: ChatCreated.ChatVersion, conversationType: ChatCreated.ConversationType) {
        track(ChatCreated(chatVersion, conversationType))
    }

    /**
     * Arguments go positionally into ChatOpened, whose four Boolean parameters sit among the
     * enums. The order here must match the constructor's (admin, archived, chatVersion,
     * conversationType, muted, unread), or Boolean values would swap with no compile error.
     */
    fun chatOpened(
        isAdmin: Boolean,
        isArchived: Boolean,
        chatVersion: ChatOpened.ChatVersion,
        conversationType: ChatOpened.ConversationType,
        isMuted: Boolean,
        isUnread: Boolean,
    ) {
        track(ChatOpened(isAdmin, isArchived, chatVersion, conversationType, isMuted, isUnread))
    }

    /**
     * Also passed positionally, but admin is the only Boolean and the two enums are distinct
     * types, so a misordering here would fail to compile.
     */
    fun chatInfoWindowOpened(
        isAdmin: Boolean,
        chatVersion: ChatInfoWindowOpened.ChatVersion,
        openedFrom: ChatInfoWindowOpened.OpenedFrom,
    ) {
        track(ChatInfoWindowOpened(isAdmin, chatVersion, openedFrom))
    }

    /**
     * Named arguments map the caller's names onto the event's: isAdmin becomes admin,
     * formattingType becomes chatsFormattingType and isMuted becomes muted, while the rest keep
     * their names. The message methods below use the same mapping.
     */
    fun chatMessageSent(
        isAdmin: Boolean,
        bodyLength: Int,
        chatId: String,
        chatVersion: ChatMessageSent.ChatVersion,
        chatsFormattingAdded: ChatMessageSent.ChatsFormattingAdded,
        formattingType: Array<String>,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsFile: Boolean,
        containsImage: Boolean,
        containsIndividualMention: Boolean,
        containsMention: Boolean,
        containsVoiceRecording: Boolean,
        conversationType: ChatMessageSent.ConversationType,
        isReply: Boolean,
        linkCount: Int,
        isMuted: Boolean,
    ) {
        // Named arguments keep this call correct whatever order ChatMessageSent declares its
        // parameters in.
        track(
            ChatMessageSent(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatId = chatId,
                chatVersion = chatVersion,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                containsAllMention = containsAllMention,
                containsChatNonMemberMention = containsChatNonMemberMention,
                containsFile = containsFile,
                containsImage = containsImage,
                containsIndividualMention = containsIndividualMention,
                containsMention = containsMention,
                containsVoiceRecording = containsVoiceRecording,
                conversationType = conversationType,
                isReply = isReply,
                linkCount = linkCount,
                muted = isMuted,
            ),
        )
    }

    /**
     * Takes the same fields as a sent message, plus isMessageSender and openMethod.
     */
    fun chatMessageContextMenuOpened(
        isAdmin: Boolean,
        bodyLength: Int,
        chatId: String,
        chatVersion: ChatMessageContextMenuOpened.ChatVersion,
        chatsFormattingAdded: ChatMessageContextMenuOpened.ChatsFormattingAdded,
        formattingType: Array<String>,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsFile: Boolean,
        containsImage: Boolean,
        containsIndividualMention: Boolean,
        containsMention: Boolean,
        containsVoiceRecording: Boolean,
        conversationType: ChatMessageContextMenuOpened.ConversationType,
        isReply: Boolean,
        linkCount: Int,
        isMuted: Boolean,
        isMessageSender: Boolean,
        openMethod: ChatMessageContextMenuOpened.OpenMethod,
    ) {
        track(
            ChatMessageContextMenuOpened(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatId = chatId,
                chatVersion = chatVersion,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                containsAllMention = containsAllMention,
                containsChatNonMemberMention = containsChatNonMemberMention,
                containsFile = containsFile,
                containsImage = containsImage,
                containsIndividualMention = containsIndividualMention,
                containsMention = containsMention,
                containsVoiceRecording = containsVoiceRecording,
                conversationType = conversationType,
                isReply = isReply,
                linkCount = linkCount,
                muted = isMuted,
                isMessageSender = isMessageSender,
                openMethod = openMethod,
            ),
        )
    }

    /**
     * Takes exactly the fields of chatMessageSent, but with the enums nested in
     * ChatMessageMessageReceiptsOpened, so a constant of one event's enum can't be passed to
     * another without conversion.
     */
    fun chatMessageMessageReceiptsOpened(
        isAdmin: Boolean,
        bodyLength: Int,
        chatId: String,
        chatVersion: ChatMessageMessageReceiptsOpened.ChatVersion,
        chatsFormattingAdded: ChatMessageMessageReceiptsOpened.ChatsFormattingAdded,
        formattingType: Array<String>,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsFile: Boolean,
        containsImage: Boolean,
        containsIndividualMention: Boolean,
        containsMention: Boolean,
        containsVoiceRecording: Boolean,
        conversationType: ChatMessageMessageReceiptsOpened.ConversationType,
        isReply: Boolean,
        linkCount: Int,
        isMuted: Boolean,
    ) {
        track(
            ChatMessageMessageReceiptsOpened(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatId = chatId,
                chatVersion = chatVersion,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                containsAllMention = containsAllMention,
                containsChatNonMemberMention = containsChatNonMemberMention,
                containsFile = containsFile,
                containsImage = containsImage,
                containsIndividualMention = containsIndividualMention,
                containsMention = containsMention,
                containsVoiceRecording = containsVoiceRecording,
                conversationType = conversationType,
                isReply = isReply,
                linkCount = linkCount,
                muted = isMuted,
            ),
        )
    }

    /**
     * Adds age, an Int, to the message fields. ChatAnalyticsTest expects a 150-second age to
     * arrive here as 2, in whole minutes.
     */
    fun chatMessageDeleted(
        isAdmin: Boolean,
        bodyLength: Int,
        chatId: String,
        chatVersion: ChatMessageDeleted.ChatVersion,
        chatsFormattingAdded: ChatMessageDeleted.ChatsFormattingAdded,
        formattingType: Array<String>,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsFile: Boolean,
        containsImage: Boolean,
        containsIndividualMention: Boolean,
        containsMention: Boolean,
        containsVoiceRecording: Boolean,
        conversationType: ChatMessageDeleted.ConversationType,
        isReply: Boolean,
        linkCount: Int,
        isMuted: Boolean,
        age: Int,
    ) {
        track(
            ChatMessageDeleted(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatId = chatId,
                chatVersion = chatVersion,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                containsAllMention = containsAllMention,
                containsChatNonMemberMention = containsChatNonMemberMention,
                containsFile = containsFile,
                containsImage = containsImage,
                containsIndividualMention = containsIndividualMention,
                containsMention = containsMention,
                containsVoiceRecording = containsVoiceRecording,
                conversationType = conversationType,
                isReply = isReply,
                linkCount = linkCount,
                muted = isMuted,
                age = age,
            ),
        )
    }

    /**
     * Takes the same message fields as chatMessageSent, under ChatMessageToTaskClicked's own enum
     * types.
     */
    fun chatMessageToTaskClicked(
        isAdmin: Boolean,
        bodyLength: Int,
        chatId: String,
        chatVersion: ChatMessageToTaskClicked.ChatVersion,
        chatsFormattingAdded: ChatMessageToTaskClicked.ChatsFormattingAdded,
        formattingType: Array<String>,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsFile: Boolean,
        containsImage: Boolean,
        containsIndividualMention: Boolean,
        containsMention: Boolean,
        containsVoiceRecording: Boolean,
        conversationType: ChatMessageToTaskClicked.ConversationType,
        isReply: Boolean,
        linkCount: Int,
        isMuted: Boolean,
    ) {
        track(
            ChatMessageToTaskClicked(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatId = chatId,
                chatVersion = chatVersion,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                containsAllMention = containsAllMention,
                containsChatNonMemberMention = containsChatNonMemberMention,
                containsFile = containsFile,
                containsImage = containsImage,
                containsIndividualMention = containsIndividualMention,
                containsMention = containsMention,
                containsVoiceRecording = containsVoiceRecording,
                conversationType = conversationType,
                isReply = isReply,
                linkCount = linkCount,
                muted = isMuted,
            ),
        )
    }

    /**
     * Adds isMessageSender and targetLanguage, a free String passed through unchanged.
     */
    fun chatMessageTranslated(
        isAdmin: Boolean,
        bodyLength: Int,
        chatId: String,
        chatVersion: ChatMessageTranslated.ChatVersion,
        chatsFormattingAdded: ChatMessageTranslated.ChatsFormattingAdded,
        formattingType: Array<String>,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsFile: Boolean,
        containsImage: Boolean,
        containsIndividualMention: Boolean,
        containsMention: Boolean,
        containsVoiceRecording: Boolean,
        conversationType: ChatMessageTranslated.ConversationType,
        isReply: Boolean,
        linkCount: Int,
        isMuted: Boolean,
        isMessageSender: Boolean,
        targetLanguage: String,
    ) {
        track(
            ChatMessageTranslated(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatId = chatId,
                chatVersion = chatVersion,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                containsAllMention = containsAllMention,
                containsChatNonMemberMention = containsChatNonMemberMention,
                containsFile = containsFile,
                containsImage = containsImage,
                containsIndividualMention = containsIndividualMention,
                containsMention = containsMention,
                containsVoiceRecording = containsVoiceRecording,
                conversationType = conversationType,
                isReply = isReply,
                linkCount = linkCount,
                muted = isMuted,
                isMessageSender = isMessageSender,
                targetLanguage = targetLanguage,
            ),
        )
    }

    /**
     * Takes the same arguments as chatMessageTranslated and differs only in the event class it
     * builds.
     */
    fun chatMessageTranslationHidden(
        isAdmin: Boolean,
        bodyLength: Int,
        chatId: String,
        chatVersion: ChatMessageTranslationHidden.ChatVersion,
        chatsFormattingAdded: ChatMessageTranslationHidden.ChatsFormattingAdded,
        formattingType: Array<String>,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsFile: Boolean,
        containsImage: Boolean,
        containsIndividualMention: Boolean,
        containsMention: Boolean,
        containsVoiceRecording: Boolean,
        conversationType: ChatMessageTranslationHidden.ConversationType,
        isReply: Boolean,
        linkCount: Int,
        isMuted: Boolean,
        isMessageSender: Boolean,
        targetLanguage: String,
    ) {
        track(
            ChatMessageTranslationHidden(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatId = chatId,
                chatVersion = chatVersion,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                containsAllMention = containsAllMention,
                containsChatNonMemberMention = containsChatNonMemberMention,
                containsFile = containsFile,
                containsImage = containsImage,
                containsIndividualMention = containsIndividualMention,
                containsMention = containsMention,
                containsVoiceRecording = containsVoiceRecording,
                conversationType = conversationType,
                isReply = isReply,
                linkCount = linkCount,
                muted = isMuted,
                isMessageSender = isMessageSender,
                targetLanguage = targetLanguage,
            ),
        )
    }

    /**
     * Unlike the other message methods, this one takes no chatVersion, so no Chat Version value
     * reaches ChatMessageRead from here.
     */
    fun chatMessageRead(
        isAdmin: Boolean,
        bodyLength: Int,
        chatId: String,
        chatsFormattingAdded: ChatMessageRead.ChatsFormattingAdded,
        formattingType: Array<String>,
        containsAllMention: Boolean,
        containsChatNonMemberMention: Boolean,
        containsFile: Boolean,
        containsImage: Boolean,
        containsIndividualMention: Boolean,
        containsMention: Boolean,
        containsVoiceRecording: Boolean,
        conversationType: ChatMessageRead.ConversationType,
        isReply: Boolean,
        linkCount: Int,
        isMuted: Boolean,
    ) {
        track(
            ChatMessageRead(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatId = chatId,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                containsAllMention = containsAllMention,
                containsChatNonMemberMention = containsChatNonMemberMention,
                containsFile = containsFile,
                containsImage = containsImage,
                containsIndividualMention = containsIndividualMention,
                containsMention = containsMention,
                containsVoiceRecording = containsVoiceRecording,
                conversationType = conversationType,
                isReply = isReply,
                linkCount = linkCount,
                muted = isMuted,
            ),
        )
    }

    /**
     * Both enums come from ChatArchived's own nested types; the event class turns them into their
     * value strings.
     */
    fun chatArchived(chatVersion: ChatArchived.ChatVersion, triggeredFrom: ChatArchived.TriggeredFrom) {
        track(ChatArchived(chatVersion, triggeredFrom))
    }

    /**
     * ChatMentionSent and ChatMentionClicked declare identical but separate enums, so a constant
     * from one can't be passed to the other method.
     */
    fun chatMentionSent(conversationType: ChatMentionSent.ConversationType, mentionType: ChatMentionSent.MentionType) {
        track(ChatMentionSent(conversationType, mentionType))
    }

    /**
     * The event carries no properties; each call tracks one more occurrence.
     */
    fun chatMessageReplyClicked() {
        track(ChatMessageReplyClicked())
    }

    /**
     * Takes four conversation kinds, unlike chatCreated, whose enum has only two.
     */
    fun chatMentionClicked(
        conversationType: ChatMentionClicked.ConversationType,
        mentionType: ChatMentionClicked.MentionType,
    ) {
        track(ChatMentionClicked(conversationType, mentionType))
    }

    /**
     * The conversation type here is limited to One-on-One and Group.
     */
    fun chatClaimAdminRightsClicked(
        chatVersion: ChatClaimAdminRightsClicked.ChatVersion,
        conversationType: ChatClaimAdminRightsClicked.ConversationType,
    ) {
        track(ChatClaimAdminRightsClicked(chatVersion, conversationType))
    }

    /**
     * An empty array and false are valid inputs and still track an event.
     */
    fun chatFiltersApplied(filtered: Array<String>, searched: Boolean) {
        track(ChatFiltersApplied(filtered, searched))
    }

    /**
     * No properties are sent; each call tracks a single page view.
     */
    fun notificationSettingsPageViewed() {
        track(NotificationSettingsPageViewed())
    }

    /**
     * streamId goes out as an Int under Stream ID, and containsImage as a Boolean.
     */
    fun commentCreated(streamId: Int, containsImage: Boolean) {
        track(CommentCreated(streamId, containsImage))
    }
}
