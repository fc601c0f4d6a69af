/*
 * Records one analytics event for a sent chat message. Chat meta, the uploaded file's usage type
 * and the chat's member ids are zipped as Singles, so the event fires only once all three succeed;
 * their results and the Params feed a single chatAnalytics call. Any error is turned into
 * completion, so callers never see a failure.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.models.Mentions
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.usecases.CompletableParamsUseCase
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.html.utils.getHtmlTags
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class TrackChatMessageSentUseCase @Inject constructor(
    private val getChatMembersIdsUseCase: GetChatMembersIdsUseCase,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
) : CompletableParamsUseCase<TrackChatMessageSentUseCase.Params>() {

    /**
     * Member ids matter only for containsChatNonMemberMention, which checks the mentioned users
     * against the chat's members.
     */
    override fun buildUseCase(params: Params): Completable {
        // If any of the three Singles fails, the zip fails and onErrorComplete below ends the
        // stream silently, so no event is recorded for that message.
        return Single
            .zip(
                trackingHelper.getChatMeta(params.chatId),
                trackingHelper.getFileUsageType(params.fileUploadId),
                getChatMembersIdsUseCase(GetChatMembersIdsUseCase.Params(params.chatId)),
                { chatMeta, fileUsageType, chatMembersIds ->
                    Triple(chatMeta, fileUsageType, chatMembersIds)
                }
            )
            .flatMapCompletable { (chatMeta, fileUsageType, chatMembersIds) ->
                Completable.fromAction {
                    // bodyLength is the raw body length, markup included, so "<b>hi</b>"
                    // counts 9. With no file upload or no resolved usage type, all three
                    // attachment flags are false.
                    chatAnalytics.trackChatMessageSent(
                        chatId = params.chatId,
                        chatType = chatMeta.chatType,
                        isMuted = chatMeta.isMuted,
                        isAdmin = chatMeta.isAdmin,
                        bodyLength = params.body.length,
                        containsFile = fileUsageType.value?.isFileAttachment() ?: false,
                        containsImage = fileUsageType.value?.isImage() ?: false,
                        containsVoiceRecording = fileUsageType.value?.isVoiceRecording() ?: false,
                        linkCount = LinkUtils.parseLinks(params.body).size,
                        tags = params.body.getHtmlTags(),
                        isReply = params.reply != null,
                        containsMention = params.mentions?.userIds?.isNotEmpty() == true,
                        containsAllMention = params.mentions?.containsAllMention ?: false,
                        containsChatNonMemberMention = params.mentions?.containsChatNonMemberMention(chatMembersIds) ?: false,
                        containsIndividualMention = params.mentions?.containsIndividualMention ?: false,
                    )
                }
            }
            .onErrorComplete()
    }

    /**
     * Only chatId is required. A null reply makes isReply false, and null mentions make all four
     * mention flags false; the member ids are still fetched but go unused in that case.
     */
    data class Params(
        val chatId: ChatId,
        val body: String = "",
        val fileUploadId: String? = null,
        val reply: Reply? = null,
        val mentions: Mentions? = null,
    )
}
