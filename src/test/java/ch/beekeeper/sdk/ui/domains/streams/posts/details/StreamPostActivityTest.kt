/*
 * Exercises the comment box on StreamPostActivity against the stub server. It covers sending text,
 * sending an image, keeping the image when sending fails, and replacing or removing an attached
 * draft image. The helpers open post 1 and wait for its title, then read the shown comments from
 * the comments container. They attach an image by clicking attach, catching the GET_CONTENT intent
 * and feeding a PNG file back as the picked result. Outcomes are checked in the view model's
 * state, in the comment repository, and in the stub server's media requests and files marked for
 * deletion.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StreamPostActivityTest {

    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Read through the repository on each access, so it reflects comments added by a send.
     */
    private val comments get() = stub.component.commentRepositoryProvider.get().getComments(1).blockingGet()

    private fun open(postId: Int = 1): StreamPostActivity =
        Robolectric.buildActivity(StreamPostActivity::class.java, StreamPostActivity.IntentBuilder(postId).build(context))
            .setup().get()
            .also { activity -> idleUntil { activity.title == "General" } }

    private fun StreamPostActivity.shownComments(): List<String> {
        val list = findViewById<LinearLayout>(R.id.comments)
        // Each comment row is a ViewGroup whose first child is a TextView with the author and the
        // text. The image test reads the row's second child as its image.
        return (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }

    private fun StreamPostActivity.commentBox() = findViewById<EditText>(R.id.comment_text)

    private fun StreamPostActivity.sendButton() = findViewById<View>(R.id.comment_send)

    private fun image(name: String): Uri {
        val file = File(context.cacheDir, name)
        // The PNG is written to the cache dir so the picker can be answered with a file Uri.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Picks [uri] in the image picker the attach button opens, and waits for its upload to end.
     */
    private fun StreamPostActivity.attach(uri: Uri, waitForUpload: Boolean = true) {
        findViewById<View>(R.id.comment_attach).performClick()
        // No picker runs. The requested intent is taken from the shadow and answered as if the
        // file had been chosen.
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // With waitForUpload false, the caller deals with what follows, such as the replace
        // dialog.
        if (waitForUpload) idleUntil { viewModel.viewState.value.commentImage.data?.medium != null }
    }

    private fun useFreemiumAccount() {
        // This client config turns on freemium, and clearing the cached flags makes the next flag
        // read see it. The draft-image test calls this before opening the post.
        stub.component.userPreferencesProvider.get().clientConfig = """{"features":{"freemium":true}}"""
        stub.component.featureFlagsProvider.get().clearCachedFlags()
    }

    @Test
    fun writeAndSendAComment() {
        val activity = open()
        assertEquals(listOf("Alex Keeper I will bring the new frames.", "Dan Nectar Count me in."), activity.shownComments())
        // The send button stays hidden while the box is empty.
        assertFalse(activity.sendButton().isShown)

        activity.commentBox().setText("See you there")
        assertTrue(activity.sendButton().isShown)
        activity.sendButton().performClick()
        // The blocking loader is on while the comment is sent.
        assertTrue(activity.viewModel.viewState.value.blockingLoading.isVisible)

        idleUntil { activity.shownComments().size == 3 }
        assertEquals("Alex Keeper See you there", activity.shownComments().last())
        // The box is cleared once the comment has been sent.
        assertEquals("", activity.commentBox().text.toString())
        assertFalse(activity.viewModel.viewState.value.blockingLoading.isVisible)
        assertEquals("See you there", comments.last().text)
    }

    @Test
    fun sendACommentWithAnImage() {
        val activity = open()
        activity.attach(image("frames.png"))
        assertTrue(activity.findViewById<View>(R.id.comment_image).isShown)
        // An image alone can be sent.
        assertTrue(activity.sendButton().isShown)

        activity.sendButton().performClick()
        idleUntil { activity.shownComments().size == 3 }
        val sent = comments.last()
        // The picked file's name is kept as the last segment of the media URL.
        assertEquals("frames.png", sent.media!!.url.substringAfterLast('/'))
        assertTrue(sent.media!!.isImage)
        assertNull(activity.viewModel.viewState.value.commentImage.data)
        // Sending uses up the draft, so no draft file id remains.
        assertNull(stub.component.commentRepositoryProvider.get().draftCommentImageFileId)
        // The comment shows its image below its text, fetched with the user's token.
        val image = (activity.findViewById<LinearLayout>(R.id.comments).getChildAt(2) as ViewGroup).getChildAt(1) as ImageView
        idleUntil { image.drawable != null }
        // single() proves the image was fetched exactly once. The pair compares the path and the
        // Authorization header together.
        val request = stub.server.media.requests.single()
        assertEquals(sent.media!!.url to "Token token-alex", request.path to request.authorization)
    }

    @Test
    fun aCommentThatFailsToSendKeepsItsImage() {
        val activity = open()
        activity.attach(image("frames.png"))
        activity.commentBox().setText("Too late")
        // Removing post 1 from the server makes the send fail.
        stub.server.streams.data.posts.removeIf { it.id == 1 }

        activity.sendButton().performClick()
        idleUntil { !activity.viewModel.viewState.value.blockingLoading.isVisible }
        // The failure is reported through a snackbar once the loader clears.
        idleUntil { activity.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }
        assertNotNull(activity.viewModel.viewState.value.commentImage.data?.medium)
        assertEquals("Too late", activity.commentBox().text.toString())
    }

    @Test
    fun replaceTheAttachedImageThroughTheDialogAndDiscardADraftImage() {
        useFreemiumAccount()
        val activity = open()
        val repository = stub.component.commentRepositoryProvider.get()
        activity.attach(image("first.png"))
        // The !! operator fails the test if the first upload stored no draft id.
        val first = repository.draftCommentImageFileId!!

        // A second image asks first; replacing drops the first, marked for deletion.
        activity.attach(image("second.png"), waitForUpload = false)
        // With an image already attached, picking another one first raises a confirmation dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { activity.viewModel.viewState.value.commentImage.data?.medium?.url?.endsWith("second.png") == true }
        // The first file is marked for deletion after the swap, so the test waits for that
        // separately.
        idleUntil { first in stub.server.posts.markedForDeletion }
        val second = repository.draftCommentImageFileId!!

        // Kept when the user cancels.
        activity.attach(image("third.png"), waitForUpload = false)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The negative button dismisses the dialog and leaves the current image in place.
        idleUntil { !ShadowDialog.getLatestDialog().isShowing }
        // The attached image's id is the draft file id kept from the replacement.
        assertEquals(second, activity.viewModel.viewState.value.commentImage.data?.medium?.id)

        // Discarded, the draft image goes too.
        activity.findViewById<View>(R.id.comment_image_remove).performClick()
        // Removing the image marks its draft file for deletion on the server, clears the state,
        // and then clears the stored draft id.
        idleUntil { second in stub.server.posts.markedForDeletion }
        assertNull(activity.viewModel.viewState.value.commentImage.data)
        idleUntil { repository.draftCommentImageFileId == null }
    }
}
