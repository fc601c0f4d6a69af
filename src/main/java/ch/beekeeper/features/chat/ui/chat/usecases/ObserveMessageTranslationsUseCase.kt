/*
 * Observes the stored message translations of one chat and re-emits each update as a map from a
 * string key to a MessageTranslation. The stream comes from the translation repository, the same
 * source the long-press menu asks when deciding between its translate and show-original actions.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.ui.chat.models.MessageTranslation
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.usecases.ParamsUseCase

import io.reactivex.Observable

import javax.inject.Inject

class ObserveMessageTranslationsUseCase @Inject constructor(
    private val messageTranslationRepository: MessageTranslationRepository,
) : ParamsUseCase<ObserveMessageTranslationsUseCase.Params, Observable<Map<String, MessageTranslation>>>() {

    override fun buildUseCase(params: Params): Observable<Map<String, MessageTranslation>> {
        // Each emitted collection is turned into a new map by toTranslationMap, so every
        // repository update gives subscribers a complete map.
        return messageTranslationRepository.getObservableMessageTranslations(params.chatId)
            .map { translations ->
                translations.toTranslationMap()
            }
    }

    data class Params(val chatId: ChatId)
}
