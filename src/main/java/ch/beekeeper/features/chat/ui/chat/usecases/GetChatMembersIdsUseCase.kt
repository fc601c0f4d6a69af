/*
 * Gives a chat's member user ids by passing the request straight to ChatRepository.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.repositories.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.usecases.SingleParamsUseCase
import io.reactivex.Single
import javax.inject.Inject

class GetChatMembersIdsUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
) : SingleParamsUseCase<GetChatMembersIdsUseCase.Params, List<String>>() {

    /**
     * Each run sends a new request to the tenant.
     */
    override fun buildUseCase(params: Params): Single<List<String>> = chatRepository.getChatMemberIds(params.chatId)

    data class Params(val chatId: ChatId)
}
