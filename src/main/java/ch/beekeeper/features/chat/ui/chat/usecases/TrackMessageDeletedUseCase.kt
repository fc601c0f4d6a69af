/*
 * Sends an analytics event for a deleted chat message. It zips the same chat metadata, message and
 * member-ID lookups used for context menu tracking, and adds the message's age taken from the
 * injected Clock. The event is sent inside a deferred action only after all three Singles succeed.
 * Errors from the lookups or from tracking are dropped by onErrorComplete, so the returned
 * Completable completes instead of failing.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageRepository
import ch.beekeeper.sdk.core.usecases.CompletableParamsUseCase
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.extensions.until
import ch.beekeeper.sdk.core.utils.html.utils.getHtmlTags
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * The injected Clock supplies the current date that the message's age is measured against.
 */
class TrackMessageDeletedUseCase @Inject constructor(
    private val messageRepository: MessageRepository,
    private val getChatMembersIdsUseCase: GetChatMembersIdsUseCase,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
    private val clock: Clock
) : CompletableParamsUseCase<TrackMessageDeletedUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable {
        // Params has one property, so this takes the message ID. Its chatId drives the metadata
        // and member lookups, and the whole ID selects the message.
        val (messageId) = params

        // The message must still be returned by getMessageById when this runs. If that lookup or
        // either other source fails, the zip errors, and onErrorComplete turns the error into
        // completion without tracking.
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
                    // age runs from the message's creation to the clock's current date.
                    // That date is read when this action runs, not when the use case is built.
                    // Text that is missing gives a length of 0 and, through orEmpty, a URL count
                    // of 0.
                    chatAnalytics.trackChatMessageDeleted(
                        chatId = messageId.chatId,
                        chatType = meta.chatType,
                        isMuted = meta.isMuted,
                        isAdmin = meta.isAdmin,
                        bodyLength = message.getInnerText()?.length ?: 0,
                        containsFile = message.attachment?.usageType == FileUsageType.ATTACHMENT_FILE,
                        containsImage = message.attachment?.usageType == FileUsageType.ATTACHMENT_IMAGE,
                        containsVoiceRecording = message.attachment?.usageType == FileUsageType.VOICE_RECORDING,
                        linkCount = LinkUtils.parseLinks(message.getInnerText().orEmpty()).size,
                        age = message.created.until(clock.date()),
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
