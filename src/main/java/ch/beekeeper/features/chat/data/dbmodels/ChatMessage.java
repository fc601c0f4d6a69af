package ch.beekeeper.features.chat.data.dbmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ch.beekeeper.features.chat.data.models.MessageId;
import ch.beekeeper.features.chat.xmpp.dto.ChatId;
import java.util.Date;

/**
 * A message of a chat. A plain model in place of the Realm one; Java, as callers read it both
 * through getters and as properties.
 */
public class ChatMessage {

    @NonNull
    private final ChatId chatId;
    @Nullable
    private final String stanzaId;
    @Nullable
    private final String queryId;
    @Nullable
    private final String senderUserId;
    @NonNull
    private final Date created;
    @Nullable
    private final String body;
    @Nullable
    private final ChatMessageAttachment attachment;

    public ChatMessage(@NonNull ChatId chatId, @Nullable String stanzaId, @Nullable String queryId,
                       @Nullable String senderUserId, @NonNull Date created, @Nullable String body,
                       @Nullable ChatMessageAttachment attachment) {
        this.chatId = chatId;
        this.stanzaId = stanzaId;
        this.queryId = queryId;
        this.senderUserId = senderUserId;
        this.created = created;
        this.body = body;
        this.attachment = attachment;
    }

    @NonNull
    public MessageId getId() {
        return new MessageId(chatId, stanzaId, queryId);
    }

    @Nullable
    public String getSenderUserId() {
        return senderUserId;
    }

    @NonNull
    public Date getCreated() {
        return created;
    }

    /**
     * The text as HTML.
     */
    @Nullable
    public String getBody() {
        return body;
    }

    @Nullable
    public ChatMessageAttachment getAttachment() {
        return attachment;
    }
}
