/*
 * Robolectric test of the help and support form. It fills in the fields, attaches picked files,
 * removes an invalid one and checks what the stub server received. The RuleChain starts the stub
 * server before the Compose rule launches the activity. File picking is faked by writing a file to
 * the cache directory and answering the activity's pending startActivityForResult with that file's
 * URI. The fragment's view model is read directly to wait on the email and attachment state.
 */
package ch.beekeeper.sdk.ui.domains.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HelpAndSupportActivityTest {

    private val stub = StubServerRule()

    private val compose = createAndroidComposeRule<HelpAndSupportActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private val viewModel get() = compose.activity.fragment!!.viewModel

    /**
     * The form is a scrolling column, so a node below the fold is first brought into view by its
     * text and then returned for assertions or clicks.
     */
    private fun scrollTo(text: String): SemanticsNodeInteraction {
        compose.onNodeWithTag("helpAndSupportColumn").performScrollToNode(hasText(text))
        return compose.onNodeWithText(text)
    }

    /**
     * Records the attachment count before the click and waits until the list grows past it, so
     * each file is processed before the next call.
     */
    private fun attach(name: String, bytes: ByteArray) {
        val file = File(compose.activity.cacheDir, "picked/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val count = viewModel.attachments.data.size
        scrollTo("Add a file").performClick()
        val activity = shadowOf(compose.activity)
        // Replies to the picker intent that the click started with RESULT_OK and the file's URI,
        // as a system picker would.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { viewModel.attachments.data.size > count }
    }

    @Test
    fun sendAHelpAndSupportRequestWithAttachments() {
        idleUntil { viewModel.email.text == "alex@acme.example" }
        // The name field is filled in from the signed-in account and cannot be edited.
        compose.onNodeWithText("Alex Keeper").assertIsNotEnabled()
        compose.onNodeWithText("Subject").performTextInput("The app crashes")
        compose.onNodeWithText("Description").performTextInput("When I open a stream.")

        attach("screen.png", byteArrayOf(1, 2, 3))
        attach("manual.pdf", byteArrayOf(6, 7))
        attach("tool.exe", byteArrayOf(4, 5))
        scrollTo("manual.pdf")
        scrollTo("tool.exe")
        // The .exe attachment is marked invalid while the png and pdf are valid, and a single
        // invalid attachment is enough to keep Send disabled.
        assertEquals(listOf(true, true, false), viewModel.attachments.data.map { it.isValid })
        scrollTo("Send").assertIsNotEnabled()

        // Index 2 is the remove button of the third attachment, the invalid one; removing it
        // enables Send.
        compose.onAllNodesWithContentDescription("Remove attachment")[2].performClick()
        scrollTo("Send").assertIsEnabled().performClick()

        idleUntil { stub.server.support.requests.isNotEmpty() }
        val request = stub.server.support.requests.single()
        assertEquals("user-1" to "Alex Keeper", request.userId to request.name)
        assertEquals("The app crashes" to "When I open a stream.", request.subject to request.description)
        // The stub records uploads in order, so destructuring yields the png and then the pdf. The
        // request lists their returned URLs in the same order.
        val (png, pdf) = stub.server.support.attachments
        assertEquals("screen.png" to 3, png.fileName to png.size)
        assertEquals("manual.pdf" to "application/pdf", pdf.fileName to pdf.mimeType)
        assertEquals(listOf(png.url, pdf.url), request.attachments)
        // A successful send finishes the activity.
        idleUntil { compose.activity.isFinishing }
    }
}
