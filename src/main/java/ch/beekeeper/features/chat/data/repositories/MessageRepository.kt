/*
 * Fetches single sent messages from the tenant and keeps drafts in the message_draft table under
 * the signed-in user's id and the chat id. Reads go through BeekeeperClient. Draft writes run SQL
 * through the shared database driver, and only when the Completable is subscribed, on the IO
 * scheduler.
 */
package ch.beekeeper.features.chat.data.repositories

import ch.beekeeper.clients.shared.sdk.components.database.SharedDatabaseConnection
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageAttachment
import ch.beekeeper.features.chat.data.models.Mentions
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.preferences.UserPreferences
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The chats' messages, from the tenant, and the signed-in user's drafts, one a chat, in the
 * shared database.
 */
@Singleton
class MessageRepository @Inject constructor(
    private val client: BeekeeperClient,
    private val database: SharedDatabaseConnection,
    private val userPreferences: UserPreferences,
) {

    /**
     * A sent message; one not sent yet (no stanza id) is not on the tenant, which fails.
     */
    fun getMessageById(messageId: MessageId): Single<ChatMessage> {
        // A message with no stanza id fails at once, without a request.
        val stanzaId = messageId.stanzaId ?: return Single.error(NoSuchElementException("Not sent: $messageId"))
        // The created field must be an ISO-8601 instant; other text throws inside map and fails
        // the Single.
        return client.get<MessageDto>("chats/${messageId.chatId}/messages/$stanzaId").map { it.toChatMessage(messageId) }
    }

    /**
     * Nothing runs until subscription, and the user id is read at that moment.
     */
    fun storeMessageDraft(chatId: ChatId, draft: String, reply: Reply?): Completable = Completable.fromAction {
        // OR REPLACE makes a row that clashes with the table's unique key be replaced rather than
        // fail; the 4 matches the four placeholders.
        database.driver().execute(
            null,
            "INSERT OR REPLACE INTO message_draft (user_id, chat_id, draft, reply_stanza_id) VALUES (?, ?, ?, ?)",
            4,
        ) {
            bindString(0, userPreferences.userId)
            bindString(1, chatId.value)
            bindString(2, draft)
            // Without a reply this binds null, so the stored draft has no reply.
            bindString(3, reply?.stanzaId)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Deletes only the signed-in user's draft for this chat; with no such row it completes without
     * error.
     */
    fun deleteMessageDraft(chatId: ChatId): Completable = Completable.fromAction {
        database.driver().execute(null, "DELETE FROM message_draft WHERE user_id = ? AND chat_id = ?", 2) {
            bindString(0, userPreferences.userId)
            bindString(1, chatId.value)
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Gson fills this by reflection from the tenant's message JSON.
     */
    private class MessageDto(
        @SerializedName("sender_user_id") val senderUserId: String?,
        val created: String,
        val body: String?,
        val attachment: ChatMessageAttachment?,
        @SerializedName("is_reply") val isReply: Boolean,
        val mentions: Mentions?,
        @SerializedName("hide_receipts") val hideReceipts: Boolean,
    ) {
        // The chat, stanza and query ids come from the requested MessageId, not from the JSON.
        fun toChatMessage(id: MessageId) = ChatMessage(
            id.chatId, id.stanzaId, id.queryId, senderUserId, Date.from(Instant.parse(created)), body, attachment,
            isReply, mentions, false, hideReceipts,
        )
    }
}
