/*
 * Fetches a chat's translations in one request and answers from that list. Nothing is cached, so
 * each call queries again.
 */
package ch.beekeeper.features.chat.data.repositories

import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.models.MessageTranslation
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The translations of a chat's messages the signed-in user asked the tenant for.
 */
@Singleton
class MessageTranslationRepository @Inject constructor(private val client: BeekeeperClient) {

    /**
     * Emits the list once and completes; new translations made later are not pushed.
     */
    fun getObservableMessageTranslations(chatId: ChatId): Observable<List<MessageTranslation>> =
        getMessageTranslations(chatId).toObservable()

    /**
     * Fetches the chat's whole list and checks for an entry with the message's stanza id; an
     * unsent message has a null stanza id and so finds no match.
     */
    fun hasMessageTranslation(messageId: MessageId): Single<Boolean> =
        getMessageTranslations(messageId.chatId).map { translations -> translations.any { it.stanzaId == messageId.stanzaId } }

    private fun getMessageTranslations(chatId: ChatId): Single<List<MessageTranslation>> =
        client.get("chats/$chatId/translations")
}
