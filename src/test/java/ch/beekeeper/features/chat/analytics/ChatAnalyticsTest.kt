/*
 * Checks that ChatAnalytics turns its arguments into the Itly events it tracks, reading the events
 * that recordItlyEvents collects. Each test makes one tracking call, expects exactly one event,
 * and then checks property values, including derived ones such as formatting and message age.
 */
package ch.beekeeper.features.chat.analytics

import ch.beekeeper.features.chat.data.models.ChatType
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.html.tags.HtmlTag
import ch.beekeeper.testing.recordItlyEvents
import ly.iterative.itly.Event
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import kotlin.time.Duration.Companion.seconds

class ChatAnalyticsTest {

    private lateinit var tracked: List<Event>

    @Before
    fun loadItly() {
        // The tests read this list after tracking and expect only their own event in it, so it has
        // to start empty for each test.
        tracked = recordItlyEvents()
    }

    @Test
    fun messageSentReachesItlyWithItsProperties() {
        ChatAnalytics().trackChatMessageSent(
            chatId = ChatId("chat-1"), chatType = ChatType.GROUP, isMuted = true, isAdmin = false,
            bodyLength = 12, containsFile = true, containsImage = false, containsVoiceRecording = false,
            linkCount = 2, tags = setOf(HtmlTag.Bold, HtmlTag.Hyperlink("a"), HtmlTag.Hyperlink("b")),
            isReply = true, containsMention = true, containsAllMention = false,
            containsChatNonMemberMention = false, containsIndividualMention = true,
        )

        // single() fails if zero events or more than one were tracked, so the call must produce
        // exactly one.
        val event = tracked.single()
        assertEquals("Chat Message Sent", event.name)
        // The id and version are fixed strings the event must carry, whatever the arguments.
        assertEquals("012d1fe6-b952-4e73-8c6e-455dadbf1712", event.id)
        assertEquals("10.0.1", event.version)
        val properties = event.properties
        assertEquals("chat-1", properties["Chat ID"])
        assertEquals("Group", properties["Conversation Type"])
        // Chat Version is not an argument of trackChatMessageSent, yet Replatformed is expected.
        assertEquals("Replatformed", properties["Chat Version"])
        // Here the tags set is non-empty; with the empty set in the other test, Plain is expected
        // instead.
        assertEquals("Rich", properties["Chats Formatting Added"])
        // Three tags give two names: both Hyperlink tags, whatever their text, collapse into one
        // link entry, and the expected order is bold, then link.
        assertArrayEquals(arrayOf("bold", "link"), properties["Chats Formatting Type"] as Array<*>)
        assertEquals(false, properties["Admin"])
        assertEquals(true, properties["Muted"])
        assertEquals(true, properties["Contains Mention"])
        assertEquals(true, properties["Contains Individual Mention"])
        // Keys with no matching argument must be absent from the map, not present with a null
        // value.
        assertFalse(properties.containsKey("Campaign ID"))
    }

    @Test
    fun deletedMessageSendsItsAgeInWholeMinutesAndPlainFormatting() {
        ChatAnalytics().trackChatMessageDeleted(
            chatId = ChatId("c"), chatType = ChatType.ONE_ON_ONE, isMuted = false, isAdmin = true,
            bodyLength = 1, containsFile = false, containsImage = true, containsVoiceRecording = false,
            linkCount = 0, age = 150.seconds, tags = emptySet(), isReply = false, containsMention = false,
            containsAllMention = true, containsChatNonMemberMention = true, containsIndividualMention = false,
        )

        val properties = tracked.single().properties
        // 150 seconds is 2.5 minutes and 2 is expected, matching the whole minutes in the test
        // name.
        assertEquals(2, properties["Age"])
        assertEquals("Plain", properties["Chats Formatting Added"])
        // ChatType.ONE_ON_ONE arrives as One-on-One, the value string used by the event enums.
        assertEquals("One-on-One", properties["Conversation Type"])
        // containsChatNonMemberMention comes back under the key Contains Chat Non-Member Mention,
        // hyphen included.
        assertEquals(true, properties["Contains Chat Non-Member Mention"])
    }
}
