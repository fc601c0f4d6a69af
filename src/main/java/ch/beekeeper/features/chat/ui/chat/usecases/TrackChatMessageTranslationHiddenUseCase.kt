/*
 * Records an analytics event when the translation of a chat message is hidden. Single.zip fetches
 * the chat metadata, the stored message and the chat's member ids, then pairs them into a Triple.
 * One Completable action turns that Triple into the event fields and sends them to ChatAnalytics.
 * onErrorComplete drops any failure from fetching or tracking, so the returned Completable still
 * completes.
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

class TrackChatMessageTranslationHiddenUseCase @Inject constructor(
    private val messageRepository: MessageRepository,
    private val getChatMembersIdsUseCase: GetChatMembersIdsUseCase,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
    private val preferences: UserPreferences,
    private val translationUtils: LanguageUtils,
) : CompletableParamsUseCase<TrackChatMessageTranslationHiddenUseCase.Params>() {

    /**
     * Evaluated anew on each read, so the sender comparison uses the user id stored when the
     * action runs, not when the use case was created.
     */
    private val currentUserId: String
        get() = preferences.userId

    /**
     * The Triple is produced only once all three Singles succeed. A failure in any one skips the
     * tracking action and ends in onErrorComplete.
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
                // With no attachment this is null, so no contains flag can be true. Example: a
                // VOICE_RECORDING usage type sets containsVoiceRecording true and leaves the file
                // and image flags false.
                val usageType = message.attachment?.usageType
                // A null inner text yields a bodyLength of 0 and a linkCount of 0 from the empty
                // string. Null mentions turn every mention flag false. The non-member check uses
                // the member ids fetched by the zip.
                chatAnalytics.trackChatMessageTranslationHidden(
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
     * Holds just the message id; its chatId also picks the chat metadata and the member ids.
     */
    data class Params(
        val messageId: MessageId,
    )
}
