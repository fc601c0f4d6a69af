/*
 * Records an analytics event when a chat message has been translated. Single.zip loads the chat
 * metadata, the stored message and the chat's member ids, and bundles them into a Triple. A single
 * Completable action then derives every event field from that Triple and hands them to
 * ChatAnalytics. Any error from loading or tracking is swallowed by onErrorComplete, so callers
 * always see completion.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.usecases.CompletableParamsUseCase
import ch.beekeeper.sdk.core.utils.LanguageUtils
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.html.utils.getHtmlTags

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class TrackChatMessageTranslatedUseCase @Inject constructor(
    private val messageRepository: MessageRepository,
    private val getChatMembersIdsUseCase: GetChatMembersIdsUseCase,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
    private val preferences: UserPreferences,
    private val translationUtils: LanguageUtils,
) : CompletableParamsUseCase<TrackChatMessageTranslatedUseCase.Params>() {

    /**
     * Read through the getter on each access, so it reflects the stored user id at the moment the
     * event is built rather than at construction.
     */
    private val currentUserId: String
        get() = preferences.userId

    /**
     * zip emits only after all three sources succeed. If any one of them fails, the tracking
     * action is skipped and the error reaches onErrorComplete.
     */
    override fun buildUseCase(params: Params): Completable = Single.zip(
        trackingHelper.getChatMeta(params.messageId.chatId),
        messageRepository.getMessageById(params.messageId),
        getChatMembersIdsUseCase(GetChatMembersIdsUseCase.Params(chatId = params.messageId.chatId)),
    ) { chatMeta, message, chatMembersIds ->
        Triple(
            chatMeta,
            message,
            chatMembersIds,
        )
    }
        .flatMapCompletable { (chatMeta, message, membersIds) ->
            Completable.fromAction {
                // Null when the message has no attachment, which makes all three contains flags
                // false. Example: an ATTACHMENT_IMAGE usage type gives containsImage true and
                // containsFile and containsVoiceRecording false.
                val usageType = message.attachment?.usageType
                // Missing inner text gives a bodyLength of 0 and parses links from an empty
                // string. Missing mentions make every mention flag false. The non-member check
                // compares the mentions against the member ids loaded by the zip.
                chatAnalytics.trackChatMessageTranslated(
                    chatId = params.messageId.chatId,
                    isMessageSender = message.senderUserId == currentUserId,
                    chatType = chatMeta.chatType,
                    isMuted = chatMeta.isMuted,
                    isAdmin = chatMeta.isAdmin,
                    bodyLength = message.getInnerText()?.length ?: 0,
                    containsFile = usageType == FileUsageType.ATTACHMENT_FILE,
                    containsImage = usageType == FileUsageType.ATTACHMENT_IMAGE,
                    containsVoiceRecording = usageType == FileUsageType.VOICE_RECORDING,
                    // number of links in the message text
                    linkCount = LinkUtils.parseLinks(message.getInnerText() ?: "").size,
                    targetLanguage = translationUtils.getTranslationTargetLanguage(),
                    tags = message.body?.getHtmlTags() ?: emptySet(),
                    isReply = message.isReply,
                    containsMention = message.mentions?.userIds?.isNotEmpty() ?: false,
                    containsAllMention = message.mentions?.containsAllMention ?: false,
                    containsChatNonMemberMention = message.mentions?.containsChatNonMemberMention(membersIds) ?: false,
                    containsIndividualMention = message.mentions?.containsIndividualMention ?: false,
                )
            }
        }
        .onErrorComplete()

    /**
     * Only the message id is passed in; its chatId also selects the chat metadata and the member
     * list.
     */
    data class Params(
        val messageId: MessageId,
    )
}
