/*
 * Checks the analytics events that the chat message tracking use cases record through Itly, using
 * the chat and messages the stub server provides. Each test builds a use case from the stub
 * component, waits for its Completable with blockingAwait, then reads the most recent recorded
 * event and compares its name and properties. The recorder is set up before every test, so the
 * list starts empty and each assertion sees only what that test has triggered so far. The last
 * test shows that an unknown message or chat leaves no event at all.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.clients.shared.sdk.components.files.models.FileUsageType
import ch.beekeeper.features.chat.data.models.Mentions
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUpload
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.recordItlyEvents
import ly.iterative.itly.Event
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.util.Locale

/**
 * The chat message events, from the messages of the stub server's chat-1, which user-1 (signed
 * in) muted and doesn't administer; m1 is user-1's, m2 user-2's.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageEventsTest {

    /**
     * Gives each test the stub server and the component whose providers build the use cases and
     * the file repository.
     */
    @get:Rule
    val stub = StubServerRule()

    /**
     * Read only after a use case has completed, so the tests rely on this list showing events
     * recorded after loadItly returned it.
     */
    private lateinit var tracked: List<Event>

    private val chatId = ChatId("chat-1")

    /**
     * Builds an id in chat-1, with the third MessageId argument left null for every message here.
     */
    private fun id(stanzaId: String) = MessageId(chatId, stanzaId, null)

    @Before
    fun loadItly() {
        tracked = recordItlyEvents()
    }

    /**
     * Only the latest event is checked, so each call must come right after the use case it is
     * about. Arrays go through assertArrayEquals because assertEquals compares arrays by identity.
     * A property that is absent or not an array fails on the cast before any assertion runs.
     */
    private fun assertEvent(name: String, vararg properties: Pair<String, Any>) {
        val event = tracked.last()
        assertEquals(name, event.name)
        properties.forEach { (key, value) ->
            if (value is Array<*>) assertArrayEquals(key, value, event.properties[key] as Array<*>) else assertEquals(key, value, event.properties[key])
        }
    }

    /**
     * Returns the four mention flags as property pairs, ready to spread into assertEvent. For
     * example, mentions(all = false, nonMember = true, individual = true) expects Contains Mention
     * true, Contains All Mention false, Contains Chat Non-Member Mention true and Contains
     * Individual Mention true.
     */
    private fun mentions(all: Boolean, nonMember: Boolean, individual: Boolean, mention: Boolean = true) = arrayOf(
        "Contains Mention" to mention, "Contains All Mention" to all,
        "Contains Chat Non-Member Mention" to nonMember, "Contains Individual Mention" to individual,
    )

    @Test
    fun theSentEventTellsOfTheBodyTheFileTheReplyAndTheMentions() {
        // Stores upload u1 as finished with usage type ATTACHMENT_IMAGE, so the sent event can
        // look it up by id and report an image and no file.
        stub.component.fileRepositoryProvider.get()
            .storeFileUpload(FileUpload("u1", null, FileUsageType.ATTACHMENT_IMAGE, FileUpload.State.FINISHED, null), add = true)
        // One bold tag and one link, hence the expected formatting types bold then link. Body
        // Length is expected to be body.length, the raw text including the markup.
        val body = "<b>Hi</b> <a href=\"https://x.example\">x</a>"
        // Sends to chat-1 with upload u1, a reply to m1 and a mention of user-3. Is Reply comes
        // out true, and Muted true and Admin false match the chat as the class comment describes
        // it.
        stub.component.trackChatMessageSentUseCaseProvider.get()(
            TrackChatMessageSentUseCase.Params(chatId, body, "u1", Reply("m1"), Mentions(listOf("user-3"), false, true)),
        ).blockingAwait()

        assertEvent(
            "Chat Message Sent", "Body Length" to body.length, "Contains Image" to true, "Contains File" to false,
            "Is Reply" to true, "Muted" to true, "Admin" to false, "Chats Formatting Type" to arrayOf("bold", "link"),
            *mentions(all = false, nonMember = true, individual = true),
        )
    }

    @Test
    fun theDeletedAndToTaskEventsTellOfTheStoredMessage() {
        // This fixed instant is taken as the stored creation time of m2, the message whose
        // deletion is tracked below.
        val created = Instant.parse("2024-05-01T09:05:00Z").toEpochMilli()
        // Age in whole minutes (milliseconds divided by 60,000), measured before the use case
        // runs; the upper bound is measured after it, so the test holds whatever the clock says.
        val before = (System.currentTimeMillis() - created) / 60_000
        stub.component.trackMessageDeletedUseCaseProvider.get()(TrackMessageDeletedUseCase.Params(id("m2"))).blockingAwait()
        // The Age property must be an Int; anything else fails on the cast.
        val age = tracked.last().properties["Age"] as Int
        assertTrue(age in before..(System.currentTimeMillis() - created) / 60_000)
        assertEvent(
            "Chat Message Deleted", "Contains Image" to true, "Is Reply" to true, "Muted" to true,
            *mentions(all = false, nonMember = true, individual = true),
        )

        // m1 is user-1's message. The expected length of 58 and one link are those of m1 as the
        // stub server stores it.
        stub.component.trackChatMessageToTaskClickedUseCaseProvider.get()(TrackChatMessageToTaskClickedUseCase.Params(id("m1"))).blockingAwait()
        assertEvent(
            "Chat Message to Task Clicked", "Body Length" to 58, "Link Count" to 1, "Contains Image" to false,
            "Is Reply" to false, "Chats Formatting Type" to arrayOf("bold", "mention", "link"),
            *mentions(all = true, nonMember = false, individual = false),
        )
    }

    @Test
    fun theTranslationEventsTellWhoSentTheMessageAndTheTargetLanguage() {
        // m2 was sent by user-2, not the signed-in user, so Is Message Sender is false. Target
        // Language follows the default locale, so the check holds under any locale the runner
        // sets.
        stub.component.trackChatMessageTranslatedUseCaseProvider.get()(TrackChatMessageTranslatedUseCase.Params(id("m2"))).blockingAwait()
        assertEvent(
            "Chat Message Translated", "Is Message Sender" to false, "Target Language" to Locale.getDefault().language,
            "Link Count" to 0, "Chats Formatting Type" to arrayOf("italics", "mention"),
            *mentions(all = false, nonMember = true, individual = true),
        )

        // m1 belongs to the signed-in user-1, hence Is Message Sender true.
        stub.component.trackChatMessageTranslationHiddenUseCaseProvider.get()(TrackChatMessageTranslationHiddenUseCase.Params(id("m1"))).blockingAwait()
        assertEvent("Chat Message Translation Hidden", "Is Message Sender" to true, "Link Count" to 1, *mentions(all = true, nonMember = false, individual = false))
    }

    @Test
    fun anEventWhoseMessageOrChatCantBeHadIsDroppedQuietly() {
        // Each call names a message or chat the stub can't provide: m9 in chat-1, m1 in chat-2,
        // and chat-9. blockingAwait rethrows errors, so each call also proves the Completable
        // completes normally.
        stub.component.trackChatMessageToTaskClickedUseCaseProvider.get()(TrackChatMessageToTaskClickedUseCase.Params(id("m9"))).blockingAwait()
        stub.component.trackMessageDeletedUseCaseProvider.get()(TrackMessageDeletedUseCase.Params(MessageId(ChatId("chat-2"), "m1", null))).blockingAwait()
        // Only the chat id is given here; the other Params fields take their defaults.
        stub.component.trackChatMessageSentUseCaseProvider.get()(TrackChatMessageSentUseCase.Params(ChatId("chat-9"))).blockingAwait()

        // Nothing is recorded by any of the three calls.
        assertEquals(emptyList<Event>(), tracked)
    }
}
