/*
 * Builds the context menu shown for a long-pressed chat message and wraps it in a dialog view
 * state. The tracking use case runs first, and only after it completes is the translation
 * repository asked whether a translation is stored for the message's id. That flag, the message
 * fields, the current user id and several feature flags then decide which actions go into the
 * list. Every action carries the message id as its value, and the order in which actions are added
 * fixes their order in the menu config.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState
import ch.beekeeper.sdk.core.usecases.SingleParamsUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.takeUnlessEmpty
import ch.beekeeper.sdk.ui.dialogs.configs.MenuDialogConfig
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable

import io.reactivex.Single

import javax.inject.Inject

/**
 * Use Case responsible for providing information about actions available for message from data layer
 * based on message and pass results to UI layer.
 */
class MessageLongPressedUseCase @Inject constructor(
    private val featureFlags: FeatureFlags,
    private val trackMessageContextMenuUseCase: TrackMessageContextMenuUseCase,
    private val messageTranslationsRepository: MessageTranslationRepository,
) : SingleParamsUseCase<MessageLongPressedUseCase.Params, PartialChatViewState.Dialog>() {

    /**
     * If the tracking step or the translation lookup fails, the returned Single fails and no
     * dialog state is produced.
     */
    override fun buildUseCase(params: Params): Single<PartialChatViewState.Dialog> {
        return trackMessageContextMenuUseCase(TrackMessageContextMenuUseCase.Params(params.messageId))
            .andThen(messageTranslationsRepository.hasMessageTranslation(params.messageId))
            .map { hasTranslation ->
                val actions = buildList {
                    // Resend and cancel can both be offered: a message that has failed and has no
                    // stanza id passes both checks.
                    if (canResend(params.message)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_message_resend),
                                actionType = PartialChatViewState.Dialog.ActionType.RESEND,
                            )
                        )
                    }

                    // This depends only on the stanza id being absent, whatever the failure state
                    // is.
                    if (canCancelSending(params.message)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_cancel_message_sending),
                                actionType = PartialChatViewState.Dialog.ActionType.CANCEL_SENDING,
                            )
                        )
                    }

                    // Messages without a stanza id never get reply, delete, translate, message
                    // info or create-task actions.
                    if (canReply(params.message)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_message_reply),
                                actionType = PartialChatViewState.Dialog.ActionType.REPLY,
                            )
                        )
                    }

                    if (canDelete(params.message, params.currentUserId)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_message_delete),
                                actionType = PartialChatViewState.Dialog.ActionType.DELETE,
                            )
                        )
                    }

                    // Copy needs only a non-empty body, so it can appear for messages without a
                    // stanza id too.
                    if (canCopy(params.message)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_copy_message),
                                actionType = PartialChatViewState.Dialog.ActionType.COPY,
                            )
                        )
                    }

                    // The translate and show-original actions exclude each other. With a stored
                    // translation only show-original is added. Without one, translate is added
                    // only when canTranslate passes.
                    if (!hasTranslation && canTranslate(params.message)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_translate_message),
                                actionType = PartialChatViewState.Dialog.ActionType.SHOW_TRANSLATION,
                            )
                        )
                    }

                    // This is added whenever a translation is stored, even if the inline
                    // translation flag is now off.
                    if (hasTranslation) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_show_original),
                                actionType = PartialChatViewState.Dialog.ActionType.HIDE_TRANSLATION,
                            )
                        )
                    }

                    // Message info is offered only for own, acknowledged messages whose receipts
                    // are not hidden, and only while receipts are enabled.
                    if (canShowMessageInfo(params.message, params.currentUserId)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_show_message_info),
                                actionType = PartialChatViewState.Dialog.ActionType.SHOW_MESSAGE_INFO,
                            )
                        )
                    }

                    if (canCreateTask(params.message)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_create_task_from_message),
                                actionType = PartialChatViewState.Dialog.ActionType.CREATE_TASK,
                            )
                        )
                    }

                    // Report is the only action that depends on the message being from someone
                    // else, and it ignores the stanza id.
                    if (canShowReportButton(params.message, params.currentUserId)) {
                        add(
                            MenuDialogConfig.Action(
                                value = params.message.id,
                                title = StringResLocalizable(R.string.btn_report_chat_message),
                                actionType = PartialChatViewState.Dialog.ActionType.REPORT,
                            )
                        )
                    }
                }

                // When takeUnlessEmpty yields null, no MenuDialogConfig is built and the Dialog is
                // created with null instead of an empty menu.
                PartialChatViewState.Dialog(
                    actions
                        .takeUnlessEmpty()
                        ?.let { MenuDialogConfig(DIALOG_ID, it) }
                )
            }
    }

    /**
     * A failed message can be resent even if it already has a stanza id.
     */
    private fun canResend(message: ChatMessage) = message.isFailed

    private fun canCancelSending(message: ChatMessage) = message.hasStanzaId.not()

    private fun canReply(message: ChatMessage): Boolean =
        message.hasStanzaId && featureFlags.areChatMessageRepliesEnabled()

    /**
     * Own messages are deletable only once they have a stanza id and the delete flag is on.
     */
    private fun canDelete(message: ChatMessage, currentUserId: String): Boolean = with(message) {
        featureFlags.canDeleteMessages() && hasStanzaId && isSentByCurrentUser(currentUserId)
    }

    private fun canShowMessageInfo(message: ChatMessage, currentUserId: String): Boolean = with(message) {
        hideReceipts.not()
            && isSentByCurrentUser(currentUserId)
            && hasStanzaId
            && featureFlags.areChatMessageReceiptsEnabled()
    }

    /**
     * Null and "" bodies get no copy action, but a body of only whitespace still passes.
     */
    private fun canCopy(message: ChatMessage): Boolean = message.body.isNullOrEmpty().not()

    private fun canTranslate(message: ChatMessage): Boolean = with(message) {
        featureFlags.isInlineTranslationForChatsEnabled()
            && hasStanzaId
            && body.isNullOrEmpty().not()
    }

    /**
     * Uses the same body and stanza-id gate as canTranslate, but under its own feature flag.
     */
    private fun canCreateTask(message: ChatMessage): Boolean = with(message) {
        featureFlags.canCreateTaskFromChatMessage()
            && hasStanzaId
            && body.isNullOrEmpty().not()
    }

    /**
     * A message whose sender id differs from currentUserId can be reported, including one with a
     * null sender.
     */
    private fun canShowReportButton(message: ChatMessage, currentUserId: String) =
        featureFlags.isUsersAndGeneratedContentReportingEnabled()
            && !message.isSentByCurrentUser(currentUserId)

    /**
     * Plain string equality, so the ids must match exactly, including case.
     */
    private fun ChatMessage.isSentByCurrentUser(currentUserId: String) = senderUserId == currentUserId

    data class Params(
        val message: ChatMessage,
        val currentUserId: String,
    ) {
        /**
         * Computed on each access from the message's chat id, stanza id and query id. It is the
         * key for both the tracking call and the translation lookup.
         */
        val messageId: MessageId
            get() = MessageId(message.chatId, message.stanzaId, message.queryId)
    }

    companion object {
        /**
         * Passed as the id of every context menu config this use case builds.
         */
        const val DIALOG_ID = "message_context_menu"
    }
}
