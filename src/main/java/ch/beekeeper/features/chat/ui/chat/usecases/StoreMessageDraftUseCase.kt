/*
 * Saves the chat composer's text and reply target as a draft while the user types.
 * onMessageChanged pushes each edit into a shared subject. The stream from buildUseCase drops
 * repeats, waits for a pause in typing, and then stores or deletes the draft for the chat. Because
 * a PublishSubject does not replay, edits pushed before the stream is subscribed are lost.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.text.Spanned
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.data.repositories.MessageRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import ch.beekeeper.sdk.core.utils.extensions.debounce
import ch.beekeeper.sdk.core.utils.html.utils.HtmlBuilder
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class StoreMessageDraftUseCase @Inject constructor(
    private val messageRepository: MessageRepository,
    private val schedulerProvider: SchedulerProvider,
) : ParamsUseCase<StoreMessageDraftUseCase.Params, Observable<Unit>>() {

    data class Params(
        val chatId: ChatId,
    )

    /**
     * Each save or delete completes into one Unit on the main thread, which lets callers see when
     * a write has finished.
     */
    override fun buildUseCase(params: Params): Observable<Unit> {
        return messageSubject.subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.computation())
            .distinctUntilChanged()
            .debounce(
                timeout = DEBOUNCE_TIMEOUT,
                scheduler = schedulerProvider.computation(),
            )
            .flatMapSingle { messageData ->
                if (messageData.isEmpty) {
                    // Clearing the text with no reply removes the stored draft instead of saving
                    // an empty one.
                    messageRepository.deleteMessageDraft(chatId = params.chatId)
                } else {
                    // The body is HTML-escaped before storage, and the reply is saved with it.
                    messageRepository.storeMessageDraft(
                        chatId = params.chatId,
                        draft = HtmlBuilder(messageData.messageBody).escapeHtml(),
                        reply = messageData.reply,
                    )
                }.toSingleDefault(Unit)
            }
            .observeOn(schedulerProvider.mainThread())
    }

    /**
     * Can be called on every keystroke. Debouncing in the stream limits how many of these calls
     * reach the repository.
     */
    fun onMessageChanged(messageBody: Spanned, reply: Reply?) {
        messageSubject.onNext(
            MessageDraft(
                messageBody = messageBody,
                reply = reply,
            )
        )
    }

    /**
     * Shared by onMessageChanged and every stream built by buildUseCase.
     */
    private val messageSubject = PublishSubject.create<MessageDraft>()

    private data class MessageDraft(
        val messageBody: Spanned,
        val reply: Reply?,
    ) {
        // Whitespace-only text with no reply counts as empty and deletes the draft.
        val isEmpty: Boolean
            get() = messageBody.isBlank() && reply == null
    }

    companion object {
        /**
         * If "a" and then "ab" arrive within 300 ms, only "ab" is written once input stays quiet
         * for 300 ms.
         */
        private val DEBOUNCE_TIMEOUT = 300.toDuration(DurationUnit.MILLISECONDS)
    }
}
