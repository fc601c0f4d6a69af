/*
 * Records one analytics event when a stored chat message is turned into a task. Chat meta, the
 * message loaded by its id and the chat's member ids are zipped as Singles; the chat id comes from
 * the message id, and every content flag is read from the loaded message rather than from caller
 * input. Any error completes the stream without recording.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageRepository
import ch.beekeeper.sdk.core.usecases.CompletableParamsUseCase
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.html.utils.getHtmlTags
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class TrackChatMessageToTaskClickedUseCase @Inject constructor(
    private val messageRepository: MessageRepository,
    private val getChatMembersIdsUseCase: GetChatMembersIdsUseCase,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
) : CompletableParamsUseCase<TrackChatMessageToTaskClickedUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable {
        // A failure in any of the three lookups fails the zip, and onErrorComplete then drops the
        // event without reporting an error.
        return Single
            .zip(
                trackingHelper.getChatMeta(params.messageId.chatId),
                messageRepository.getMessageById(params.messageId),
                getChatMembersIdsUseCase(GetChatMembersIdsUseCase.Params(params.messageId.chatId)),
                { chatMeta, message, chatMembersIds ->
                    Triple(chatMeta, message, chatMembersIds)
                }
            )
            .flatMapCompletable { (chatMeta, message, chatMembersIds) ->
                Completable.fromAction {
                    // No attachment leaves this null, so all three attachment flags are false;
                    // each flag matches exactly one usage type, so at most one of them is true.
                    val fileUsageType = message.attachment?.usageType
                    // Length and link count use the message's inner text, with length 0 when it is
                    // null, while tags come from the raw body, and an absent body gives an empty
                    // tag set.
                    chatAnalytics.trackChatMessageToTaskClicked(
                        chatId = params.messageId.chatId,
                        chatType = chatMeta.chatType,
                        isMuted = chatMeta.isMuted,
                        isAdmin = chatMeta.isAdmin,
                        bodyLength = message.getInnerText()?.length ?: 0,
                        containsFile = fileUsageType == FileUsageType.ATTACHMENT_FILE,
                        containsImage = fileUsageType == FileUsageType.ATTACHMENT_IMAGE,
                        containsVoiceRecording = fileUsageType == FileUsageType.VOICE_RECORDING,
                        linkCount = LinkUtils.parseLinks(message.getInnerText().orEmpty()).size,
                        tags = message.body?.getHtmlTags() ?: setOf(),
                        isReply = message.isReply,
                        containsMention = message.mentions?.userIds?.isNotEmpty() == true,
                        containsAllMention = message.mentions?.containsAllMention ?: false,
                        containsChatNonMemberMention = message.mentions?.containsChatNonMemberMention(chatMembersIds) ?: false,
                        containsIndividualMention = message.mentions?.containsIndividualMention ?: false,
                    )
                }
            }
            .onErrorComplete()
    }

    /**
     * Only the message id is needed; the chat id and all content are derived from it.
     */
    data class Params(
        val messageId: MessageId,
    )
}
