/*
 * Sends an analytics event when a chat message's context menu is opened. The event combines the
 * chat's metadata, the message itself and the chat's member IDs. The three lookups are zipped, so
 * the event is sent only after all of them succeed, and tracking then runs inside a deferred
 * Completable action. Any error from a lookup or from tracking is swallowed by onErrorComplete, so
 * the returned Completable completes and never signals failure.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageRepository
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.usecases.CompletableParamsUseCase
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.html.utils.getHtmlTags
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class TrackMessageContextMenuUseCase @Inject constructor(
    private val preferences: UserPreferences,
    private val messageRepository: MessageRepository,
    private val getChatMembersIdsUseCase: GetChatMembersIdsUseCase,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics
) : CompletableParamsUseCase<TrackMessageContextMenuUseCase.Params>() {

    /**
     * This is a getter, so the user ID is read from preferences each time it is used, which is
     * when the tracking action runs rather than when the use case is created.
     */
    private val currentUserId get() = preferences.userId

    override fun buildUseCase(params: Params): Completable {
        // Params has one property, so this takes the message ID. Its chatId drives the metadata
        // and member lookups, and the whole ID selects the message.
        val (messageId) = params

        // Single.zip waits for all three sources to emit before building the Triple. If any source
        // fails, the zip fails and nothing is tracked.
        return Single
            .zip(
                trackingHelper.getChatMeta(messageId.chatId),
                messageRepository.getMessageById(messageId),
                getChatMembersIdsUseCase(GetChatMembersIdsUseCase.Params(messageId.chatId))
            ) { meta, message, chatMembersIds ->
                Triple(meta, message, chatMembersIds)
            }
            .flatMapCompletable { (meta, message, chatMembersIds) ->
                Completable.fromAction {
                    // A null attachment makes all three attachment flags false, and null mentions
                    // make all four mention flags false. Missing inner text gives a body length of
                    // 0 and, through orEmpty, a link count of 0. A null body gives an empty tag
                    // set.
                    chatAnalytics.trackChatMessageContextMenuOpened(
                        isMessageSender = message.senderUserId == currentUserId,
                        chatId = messageId.chatId,
                        chatType = meta.chatType,
                        isMuted = meta.isMuted,
                        isAdmin = meta.isAdmin,
                        bodyLength = message.getInnerText()?.length ?: 0,
                        containsFile = message.attachment?.usageType == FileUsageType.ATTACHMENT_FILE,
                        containsImage = message.attachment?.usageType == FileUsageType.ATTACHMENT_IMAGE,
                        containsVoiceRecording = message.attachment?.usageType == FileUsageType.VOICE_RECORDING,
                        linkCount = LinkUtils.parseLinks(message.getInnerText().orEmpty()).size,
                        tags = message.body?.getHtmlTags() ?: emptySet(),
                        isReply = message.isReply,
                        containsMention = message.mentions?.userIds?.isNotEmpty() == true,
                        containsChatNonMemberMention = message.mentions?.containsChatNonMemberMention(chatMembersIds) == true,
                        containsAllMention = message.mentions?.containsAllMention == true,
                        containsIndividualMention = message.mentions?.containsIndividualMention == true
                    )
                }
            }
            .onErrorComplete()
    }

    /**
     * The message ID is the only input needed, since the chat is taken from its chatId.
     */
    data class Params(val messageId: MessageId)
}
