package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * The tag of a chat's downloads: the same for every download of one chat.
 */
class FileDownloadTagUseCase @Inject constructor() : ParamsUseCase<FileDownloadTagUseCase.Params, String>() {

    override fun buildUseCase(params: Params): String = "chat-${params.chatId}"

    data class Params(val chatId: ChatId)
}
