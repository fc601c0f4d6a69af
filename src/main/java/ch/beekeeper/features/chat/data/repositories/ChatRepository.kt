/*
 * Reads a chat's details and member ids from the tenant; each call sends one request and keeps
 * nothing.
 */
package ch.beekeeper.features.chat.data.repositories

import ch.beekeeper.features.chat.data.models.ChatMeta
import ch.beekeeper.features.chat.data.models.ChatType
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The chats of the tenant, as the signed-in user sees them.
 */
@Singleton
class ChatRepository @Inject constructor(private val client: BeekeeperClient) {

    /**
     * Maps the tenant's chat JSON to ChatMeta; a failed request fails the Single.
     */
    fun getChatMeta(chatId: ChatId): Single<ChatMeta> =
        client.get<ChatDto>("chats/$chatId").map { ChatMeta(it.type, it.isMuted, it.isAdmin) }

    /**
     * The user ids of the chat's members.
     */
    fun getChatMemberIds(chatId: ChatId): Single<List<String>> = client.get("chats/$chatId/members")

    /**
     * Gson fills this by reflection; the JSON fields muted and admin become isMuted and isAdmin.
     */
    private class ChatDto(
        val type: ChatType,
        @SerializedName("muted") val isMuted: Boolean,
        @SerializedName("admin") val isAdmin: Boolean,
    )
}
