/*
 * Tests the use case that builds the context menu for a long-pressed chat message: which actions
 * it offers under which feature flags, sender and message state, and the event it tracks. A last
 * test reads the stream of message translations for the chat. message builds a ChatMessage in
 * chat-1; enable replaces the client config so that only the given flags are on and clears the
 * flag cache; longPress runs the use case as user-1 and returns the dialog config, which may be
 * null.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.ui.chat.models.MessageTranslation
import ch.beekeeper.features.chat.ui.chat.viewstate.PartialChatViewState.Dialog.ActionType
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.recordItlyEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MessageLongPressedUseCaseTest {

    @get:Rule
    val stub = StubServerRule()

    private val chatId = ChatId("chat-1")

    /**
     * The second id is "q-" plus the stanza id, so a null stanza id gives "q-null". The tenth
     * argument is the failed flag.
     */
    private fun message(stanzaId: String?, sender: String, body: String?, failed: Boolean = false) =
        ChatMessage(chatId, stanzaId, "q-$stanzaId", sender, Date(), body, null, false, null, failed, false)

    /**
     * For example, enable("a", "b") stores {"features":{"a":true,"b":true}}, while enable() stores
     * an empty features object, so no flag is on.
     */
    private fun enable(vararg flags: String) {
        stub.component.userPreferencesProvider.get().clientConfig =
            """{"features":{${flags.joinToString(",") { "\"$it\":true" }}}}"""
        stub.component.featureFlagsProvider.get().clearCachedFlags()
    }

    private fun longPress(message: ChatMessage) = stub.component.messageLongPressedUseCaseProvider.get()(
        MessageLongPressedUseCase.Params(message, "user-1"),
    ).blockingGet().config

    /**
     * Reduces the menu to its action types, in order; fails if no menu was built.
     */
    private fun actionsOn(message: ChatMessage) = longPress(message)!!.actions.map { it.actionType }

    @Test
    fun longPressingAMessageOpensItsMenuAndTracksIt() {
        val tracked = recordItlyEvents()
        enable(
            "chat_message_replies", "chat_message_deletion", "chat_message_receipts", "chat_inline_translation",
            "chat_message_to_task", "content_reporting",
        )
        // Another user's message with italic markup, the one the stub server holds a translation
        // for (see the last test).
        val message = message("m2", "user-2", "<i>Swarm</i> photo")

        val menu = longPress(message)!!

        assertEquals(MessageLongPressedUseCase.DIALOG_ID, menu.dialogId)
        // For another user's message, the menu offers reply, copy, hide translation, create task
        // and report, with no delete or message info.
        assertEquals(
            listOf(ActionType.REPLY, ActionType.COPY, ActionType.HIDE_TRANSLATION, ActionType.CREATE_TASK, ActionType.REPORT),
            menu.actions.map { it.actionType },
        )
        // The first action carries the message's id as its value.
        assertEquals(message.id, menu.actions.first().value)
        // single() also proves that exactly one event was tracked.
        val event = tracked.single()
        assertEquals("Chat Message Context Menu Opened", event.name)
        assertEquals("Long Press", event.properties["Open Method"])
        assertEquals(false, event.properties["Is Message Sender"])
        assertEquals(true, event.properties["Contains Chat Non-Member Mention"])
        assertEquals(false, event.properties["Contains All Mention"])

        // For user-1's own m1, delete and message info appear and report does not. Show
        // translation replaces hide, since the translations map holds only m2.
        assertEquals(
            listOf(ActionType.REPLY, ActionType.DELETE, ActionType.COPY, ActionType.SHOW_TRANSLATION, ActionType.SHOW_MESSAGE_INFO, ActionType.CREATE_TASK),
            actionsOn(message("m1", "user-1", "Hive")),
        )
    }

    @Test
    fun eachActionKeepsToItsRule() {
        // Message receipts are left off here.
        enable("chat_message_replies", "chat_message_deletion", "chat_inline_translation", "chat_message_to_task", "content_reporting")
        // A failed message with no stanza id offers only resend, cancel sending and copy.
        assertEquals(listOf(ActionType.RESEND, ActionType.CANCEL_SENDING, ActionType.COPY), actionsOn(message(null, "user-1", "Hi", failed = true)))
        // An empty body drops copy, and the translation and task actions go as well; report stays
        // because the sender is user-2.
        assertEquals(listOf(ActionType.REPLY, ActionType.REPORT), actionsOn(message("m3", "user-2", "")))
        // A null body on the user's own message leaves only reply and delete.
        assertEquals(listOf(ActionType.REPLY, ActionType.DELETE), actionsOn(message("m3", "user-1", null)))

        enable()
        // With no flags on, a bodiless message of the user's own gets no menu at all.
        assertNull(longPress(message("m1", "user-1", null)))
    }

    @Test
    fun observingAChatsMessageTranslations() {
        val observe = stub.component.observeMessageTranslationsUseCaseProvider.get()

        // blockingFirst takes only the first emitted map.
        val translations = observe(ObserveMessageTranslationsUseCase.Params(chatId)).blockingFirst()

        assertEquals(mapOf("m2" to MessageTranslation("m2", "Schwarm-Foto für @Alex und @Kim", "de")), translations)
    }
}
