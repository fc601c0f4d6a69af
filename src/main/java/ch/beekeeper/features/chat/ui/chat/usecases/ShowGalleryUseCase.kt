/*
 * Builds the screen intent for opening a chat attachment the user tapped. It keeps only the
 * messages whose attachment counts as a medium under the current video flag and finds the tapped
 * one among them. A video opens alone in the video screen. An image opens a gallery of every
 * medium in the list, each captioned with its sender's name, send time and message body. Failures
 * are returned in the Result instead of being thrown to the caller.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.mappers.toMedium
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.usecases.SuspendParamsUseCase
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.suspendRunCatching
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.ImagesActivity
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.domains.videos.VideoActivity
import ch.beekeeper.sdk.ui.utils.TimestampFormatType
import ch.beekeeper.sdk.ui.utils.extensions.awaitResult
import ch.beekeeper.sdk.ui.utils.extensions.toHtmlLocalizable
import ch.beekeeper.sdk.ui.utils.localization.FormattedTimestampLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class ShowGalleryUseCase @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val featureFlags: FeatureFlags,
    dispatcher: CoroutineDispatcher,
) : SuspendParamsUseCase<ShowGalleryUseCase.Params, Result<ActivityIntentBuilder>>(dispatcher) {

    data class Params(
        val messageId: MessageId,
        val messages: List<ChatMessage>,
        val imageWidth: Int,
    )

    override suspend fun buildUseCase(params: Params): Result<ActivityIntentBuilder> = suspendRunCatching {
        val messageId = params.messageId
        val messages = params.messages
        val imageWidth = params.imageWidth

        /**
         * Passes the same feature flag as the later toMedium calls, so the filter and the
         * conversion agree on whether videos count as media.
         */
        val mediumMessages = messages.filter {
            it.attachment?.isMedium(featureFlags.canSendVideosInChats()) == true
        }

        /**
         * The tapped message must itself pass the medium filter. If the id is missing or the
         * attachment is not a medium under the flag, the block fails with NoSuchElementException.
         */
        val targetMessage = mediumMessages.find { it.id == messageId }
        val targetMediumAttachment =
            targetMessage?.attachment ?: throw NoSuchElementException()
        val targetMedium =
            targetMediumAttachment.toMedium(featureFlags.canSendVideosInChats()) ?: throw NoSuchElementException()

        /**
         * A video skips the profile lookup and gallery setup entirely and is shown on its own.
         */
        if (targetMedium.isVideo()) {
            VideoActivity.IntentBuilder(
                medium = targetMedium,
            )
        } else {
            val mediums = mediumMessages.mapNotNull { message ->
                message.attachment?.toMedium(featureFlags.canSendVideosInChats())
            }

            // get profiles for all sender user ids
            val senderUserIds = mediumMessages.mapNotNull { it.senderUserId }.toSet()
            // Sender ids are deduplicated first, so a gallery of ten images from two senders asks
            // for two profiles. If the lookup fails, getOrThrow fails the whole use case.
            val profiles = awaitResult(profileRepository.getSimpleProfiles(senderUserIds)).getOrThrow()
            // A sender with no returned profile falls back to Localizable.EMPTY as the caption
            // title below.
            val userNamesMap = profiles.associate { it.userId to it.getLocalizableName() }

            // Builds one caption per medium message, in the same order as the filtered messages.
            val titles = mediumMessages.map { message ->
                ImagesActivity.IntentBuilder.ImagePreviewLayoverBuilder(
                    topTitle = userNamesMap[message.senderUserId] ?: Localizable.EMPTY,
                    topSubtitle = FormattedTimestampLocalizable(message.created, TimestampFormatType.LONG_ALWAYS_SHOW_TIME),
                    bottomTitle = message.body?.toHtmlLocalizable(),
                )
            }

            // selected marks the tapped medium so the gallery opens on it rather than on the first
            // item.
            ImagesActivity.IntentBuilder()
                .titles(titles)
                .images(mediums, imageWidth)
                .selected(targetMedium)
        }
    }
}
