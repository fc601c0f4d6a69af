/*
 * Covers editing a comment and clearing a draft comment image. The first case gives comment 11 an
 * image upload on the stub server and long-presses the first comment on post 1 to open
 * CommentEditorActivity. It waits for the text and image preview, saves new text and reads that
 * text back from the comment repository. The second case checks that ClearCommentDraftFileUseCase
 * keeps the stored draft file id when marking the file for deletion fails. The id is dropped only
 * once the server holds the file and marks it.
 */
package ch.beekeeper.sdk.ui.domains.streams.comments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.streams.comments.usecases.ClearCommentDraftFileUseCase
import ch.beekeeper.sdk.ui.domains.streams.posts.details.StreamPostActivity
import ch.beekeeper.stubs.server.ChatRoutes
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class CommentEditorActivityTest {

    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun editAComment() {
        // A 4x4 PNG is enough for the preview to decode a drawable.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        stub.server.chats.uploads += ChatRoutes.Upload(1, "user-1", "attachment_image", "frames.png", png.toByteArray())
        // single() fails unless exactly one comment has id 11. That comment now points at upload
        // 1.
        stub.server.streams.data.posts.flatMap { it.comments }.single { it.id == 11 }.fileId = 1
        // A long tap on one's own comment opens it in the editor.
        val post = Robolectric.buildActivity(StreamPostActivity::class.java, StreamPostActivity.IntentBuilder(1).build(context))
            .setup().get()
        val comments = post.findViewById<LinearLayout>(R.id.comments)
        // Post 1 is expected to show two comments once it has loaded.
        idleUntil { comments.childCount == 2 }
        // performLongClick returns true only when a listener handled the long press.
        assertTrue(comments.getChildAt(0).performLongClick())
        // The editor is not started for real. Its intent is taken from the shadow and built by
        // hand below.
        val intent: Intent = shadowOf(post).nextStartedActivity
        assertEquals(CommentEditorActivity::class.java.name, intent.component!!.className)

        val editor = Robolectric.buildActivity(CommentEditorActivity::class.java, intent).setup().get()
        val text = editor.findViewById<EditText>(R.id.comment_editor_text)
        // The editor loads the comment asynchronously, so the test waits for the text to appear.
        idleUntil { text.text.toString() == "I will bring the new frames." }
        // The comment's image, on the tenant already, shows in the editor.
        val preview = editor.findViewById<ImageView>(R.id.comment_image_preview)
        idleUntil { preview.drawable != null }
        text.setText("I will bring the new frames and a smoker.")
        editor.findViewById<android.view.View>(R.id.comment_editor_save).performClick()
        idleUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(
            "I will bring the new frames and a smoker.",
            stub.component.commentRepositoryProvider.get().getComment(11).blockingGet().text,
        )
    }

    @Test
    fun aDraftImageThatCannotBeMarkedForDeletionIsKeptForTheNextTry() {
        // This client config turns on freemium. Clearing the cached flags makes the next flag read
        // see it.
        stub.component.userPreferencesProvider.get().clientConfig = """{"features":{"freemium":true}}"""
        stub.component.featureFlagsProvider.get().clearCachedFlags()
        val repository = stub.component.commentRepositoryProvider.get()
        val clear: ClearCommentDraftFileUseCase = stub.component.clearCommentDraftFileUseCaseProvider.get()

        repository.draftCommentImageFileId = 41
        // Upload 41 does not exist on the server yet, so marking it for deletion is expected to
        // fail.
        assertTrue(runBlocking { clear() }.isFailure)
        assertEquals(41, repository.draftCommentImageFileId)

        // An empty upload is enough here, since only its id matters.
        stub.server.chats.uploads += ChatRoutes.Upload(41, "user-1", "attachment_image", "a.png", ByteArray(0))
        assertTrue(runBlocking { clear() }.isSuccess)
        assertEquals(null, repository.draftCommentImageFileId)
        assertTrue(41 in stub.server.posts.markedForDeletion)
    }
}
