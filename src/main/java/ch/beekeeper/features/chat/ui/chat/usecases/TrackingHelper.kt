package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType
import ch.beekeeper.features.chat.data.models.ChatMeta
import ch.beekeeper.features.chat.data.repositories.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.utils.Optional
import io.reactivex.Single
import javax.inject.Inject

/**
 * What the chat events tell of a chat and of a sent file.
 */
class TrackingHelper @Inject constructor(
    private val chatRepository: ChatRepository,
    private val fileRepository: FileRepository,
) {

    fun getChatMeta(chatId: ChatId): Single<ChatMeta> = chatRepository.getChatMeta(chatId)

    /**
     * What the upload [fileUploadId] was for; empty without an id or for an upload no longer kept.
     */
    fun getFileUsageType(fileUploadId: String?): Single<Optional<FileUsageType>> =
        if (fileUploadId == null) {
            Single.just(Optional(null))
        } else {
            fileRepository.getFileUpload(fileUploadId)
                .map { Optional(it.usageType) }
                .onErrorReturnItem(Optional(null))
        }
}
