package ch.beekeeper.features.chat.data.dbmodels;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ch.beekeeper.features.chat.data.models.Mentions;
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
    private final boolean reply;
    @Nullable
    private final Mentions mentions;
    private final boolean failed;
    private final boolean hideReceipts;

    public ChatMessage(@NonNull ChatId chatId, @Nullable String stanzaId, @Nullable String queryId,
                       @Nullable String senderUserId, @NonNull Date created, @Nullable String body,
                       @Nullable ChatMessageAttachment attachment) {
        this(chatId, stanzaId, queryId, senderUserId, created, body, attachment, false, null, false, false);
    }

    /**
     * @param reply whether the message answers another one.
     * @param failed whether sending it failed (a message of this device).
     * @param hideReceipts whether its read receipts are not shown.
     */
    public ChatMessage(@NonNull ChatId chatId, @Nullable String stanzaId, @Nullable String queryId,
                       @Nullable String senderUserId, @NonNull Date created, @Nullable String body,
                       @Nullable ChatMessageAttachment attachment, boolean reply,
                       @Nullable Mentions mentions, boolean failed, boolean hideReceipts) {
        this.chatId = chatId;
        this.stanzaId = stanzaId;
        this.queryId = queryId;
        this.senderUserId = senderUserId;
        this.created = created;
        this.body = body;
        this.attachment = attachment;
        this.reply = reply;
        this.mentions = mentions;
        this.failed = failed;
        this.hideReceipts = hideReceipts;
    }

    @NonNull
    public ChatId getChatId() {
        return chatId;
    }

    /**
     * The server's id, null until the message is sent.
     */
    @Nullable
    public String getStanzaId() {
        return stanzaId;
    }

    @Nullable
    public String getQueryId() {
        return queryId;
    }

    public boolean getHasStanzaId() {
        return stanzaId != null;
    }

    public boolean isReply() {
        return reply;
    }

    @Nullable
    public Mentions getMentions() {
        return mentions;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean getHideReceipts() {
        return hideReceipts;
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
