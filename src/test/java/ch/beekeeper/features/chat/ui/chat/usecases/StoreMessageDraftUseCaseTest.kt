/*
 * Checks that the draft use case saves what the user types into the shared database's
 * message_draft table, as HTML together with its reply, and deletes the draft once it is cleared.
 * The test subscribes to the use case's stream for chat-1 and feeds text through onMessageChanged.
 * It waits until the stream has emitted one more value, then reads the table directly through
 * drafts.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import app.cash.sqldelight.db.QueryResult
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreMessageDraftUseCaseTest {

    @get:Rule
    val stub = StubServerRule()

    private val chatId = ChatId("chat-1")

    /**
     * The drafts in the shared database: chat id to draft and reply.
     */
    private fun drafts(): Map<String, Pair<String, String?>> = stub.component.sharedDatabaseConnectionProvider.get().driver()
        .executeQuery(null, "SELECT chat_id, draft, reply_stanza_id FROM message_draft WHERE user_id = ?", { cursor ->
            val rows = mutableMapOf<String, Pair<String, String?>>()
            // cursor.next().value turns false after the last row. The reply column may be null;
            // chat id and draft must not be.
            while (cursor.next().value) rows[cursor.getString(0)!!] = cursor.getString(1)!! to cursor.getString(2)
            QueryResult.Value(rows)
        }, 1) { bindString(0, "user-1") }.value

    @Test
    fun storingADraftWhileTypingAndDeletingItOnceCleared() {
        val useCase = stub.component.storeMessageDraftUseCaseProvider.get()
        val saves = useCase(StoreMessageDraftUseCase.Params(chatId)).test()
        // "Hi <3\nall" with only "Hi" (characters 0 to 2) in bold.
        val bold = SpannableString("Hi <3\nall").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

        useCase.onMessageChanged(SpannableString("H"), null)
        // The two changes yield a single save that holds the second text. The bold span becomes
        // <b>, "<" is escaped to &lt; and the newline becomes <br>.
        useCase.onMessageChanged(bold, Reply("m2"))
        idleUntil { saves.valueCount() == 1 }
        assertEquals(mapOf("chat-1" to ("<b>Hi</b> &lt;3<br>all" to "m2")), drafts())

        // Whitespace alone is stored unchanged while a reply is attached.
        useCase.onMessageChanged(SpannableString("  "), Reply("m2"))
        idleUntil { saves.valueCount() == 2 }
        assertEquals("  " to "m2", drafts()["chat-1"])

        // Whitespace with no reply removes the chat's row, leaving no drafts for user-1.
        useCase.onMessageChanged(SpannableString(" "), null)
        idleUntil { saves.valueCount() == 3 }
        assertEquals(emptyMap<String, Pair<String, String?>>(), drafts())
    }
}
