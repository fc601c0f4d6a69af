/*
 * Drives the post-actions list on StreamPostActivity against the stub server and checks all three
 * of its actions end to end. Deleting finishes the screen with RESULT_OK and removes the post from
 * the server. Moving goes through MovePostStreamSelectorActivity and ends in a snackbar.
 * Duplicating picks streams, recovers from a failed request through a retry dialog, and leaves a
 * copy on the server. The helpers open a post and wait until its title reads "General" as the sign
 * that it has loaded. They also pick an action by its list index and read the snackbar text or
 * finishing state through onActivity.
 */
package ch.beekeeper.sdk.ui.dialogs

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.MovePostStreamSelectorActivity
import ch.beekeeper.sdk.ui.activities.StreamActivity
import ch.beekeeper.sdk.ui.domains.streams.posts.details.StreamPostActivity
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import ch.beekeeper.testing.waitForTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.R as materialR

@RunWith(RobolectricTestRunner::class)
class PostActionListDialogTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Returns null once the post is gone from the stub server's in-memory list, which the delete
     * check relies on.
     */
    private fun serverPost(id: Int) = stub.server.streams.data.posts.firstOrNull { it.id == id }

    /**
     * The post is launched for a result so scenario.result can be read. Waiting for the title
     * keeps actions from being picked before the post has loaded.
     */
    private fun openPost(postId: Int): ActivityScenario<StreamPostActivity> =
        ActivityScenario.launchActivityForResult<StreamPostActivity>(StreamPostActivity.IntentBuilder(postId).build(context))
            .also { scenario -> idleUntil { var title: CharSequence? = null; scenario.onActivity { title = it.title }; title == "General" } }

    /**
     * Opens the post's actions and picks the action [index] (delete, move, duplicate).
     */
    private fun ActivityScenario<StreamPostActivity>.pickAction(index: Int) {
        // The menu click opens the actions as an AlertDialog list. The latest dialog is taken to
        // be that list, so no other dialog may open in between.
        onActivity { shadowOf(it).clickMenuItem(R.id.action_post_actions) }
        val list = ShadowDialog.getLatestDialog() as AlertDialog
        // The tests rely on this order: index 0 deletes, 1 moves and 2 duplicates.
        list.listView.performItemClick(null, index, 0)
    }

    private fun ActivityScenario<StreamPostActivity>.snackbarText(): String? {
        var text: String? = null
        // Views are read on the main thread through onActivity. Before any snackbar shows, the
        // view is absent and the result is null.
        onActivity { text = it.findViewById<TextView>(materialR.id.snackbar_text)?.text?.toString() }
        return text
    }

    private fun ActivityScenario<*>.isFinishing(): Boolean {
        var finishing = false
        onActivity { finishing = it.isFinishing }
        return finishing
    }

    @Test
    fun deleteAPost() {
        // The feed's comment button opens the post.
        val intent = ActivityScenario.launch<StreamActivity>(StreamActivity.IntentBuilder(1).build(context)).use { feed ->
            compose.waitForTag("PostInteractionsBarComment")
            compose.onAllNodesWithTag("PostInteractionsBarComment").onFirst().performClick()
            var started: Intent? = null
            // The feed's click only records the intent it starts. The intent is taken from the
            // shadow here and launched by hand below.
            feed.onActivity { started = shadowOf(it).nextStartedActivity }
            // The !! operator fails the test if the click started nothing.
            started!!
        }
        assertEquals(StreamPostActivity::class.java.name, intent.component!!.className)

        // The captured intent is launched for a result so the delete outcome can be read from the
        // scenario.
        ActivityScenario.launchActivityForResult<StreamPostActivity>(intent).use { scenario ->
            idleUntil { var title: CharSequence? = null; scenario.onActivity { title = it.title }; title == "General" }
            scenario.pickAction(0)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { scenario.isFinishing() }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The feed's first post is expected to be post 3, so once deleted it is no longer on
            // the server.
            assertEquals(null, serverPost(3))
        }
    }

    @Test
    fun moveAPostToAnotherStream() {
        openPost(3).use { scenario ->
            scenario.pickAction(1)
            var picker: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            // Moving starts the stream picker for a result. The shadow records that request
            // instead of running it, and the picker is launched by hand below.
            scenario.onActivity { picker = shadowOf(it).nextStartedActivityForResult }
            assertEquals(MovePostStreamSelectorActivity::class.java.name, picker!!.intent.component!!.className)

            ActivityScenario.launchActivityForResult<MovePostStreamSelectorActivity>(picker!!.intent).use { mover ->
                compose.waitForTag("StreamSelectorItem3")
                // Not the post's own stream.
                compose.onAllNodesWithTag("StreamSelectorItem1").assertCountEquals(0)
                compose.onNodeWithTag("StreamSelectorItem3").performClick()
                idleUntil { mover.isFinishing() }
                assertEquals(Activity.RESULT_OK, mover.result.resultCode)
            }
            // The move is already stored on the server before the post screen learns of it.
            assertEquals(3, serverPost(3)!!.streamId)

            // Feeding the picker's OK result back to the post screen by hand is what makes it show
            // the snackbar.
            scenario.onActivity { shadowOf(it).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent()) }
            idleUntil { scenario.snackbarText() != null }
            assertEquals("Post moved", scenario.snackbarText())
        }
    }

    @Test
    fun duplicateAPostIntoOtherStreams() {
        openPost(3).use { scenario ->
            scenario.pickAction(2)
            compose.waitForTag("SelectMultipleStreamsItem3")
            compose.onAllNodesWithTag("SelectMultipleStreamsItem1").assertCountEquals(0)
            compose.onNodeWithTag("SelectMultipleStreamsItem3").performClick()

            // A failed duplication offers to try again.
            stub.signInTo("http://127.0.0.1:1")
            compose.onNodeWithTag("SelectMultipleStreamsDone").performClick()
            // The failing call may take longer than the default wait, so the limit passed to
            // idleUntil is raised to 30_000.
            idleUntil(30_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            // The app is pointed back at the stub server before the retry so that the retry can
            // succeed.
            stub.signInTo(stub.server.url)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            idleUntil { scenario.snackbarText() != null }
            assertEquals("Post duplicated", scenario.snackbarText())
            // The stream chooser is gone once duplicating has succeeded.
            compose.onAllNodesWithTag("SelectMultipleStreamsDone").assertCountEquals(0)
            // single() also proves exactly one copy exists in stream 3, so the failed attempt left
            // no extra copy.
            val copy = stub.server.streams.data.posts.single { it.streamId == 3 }
            assertEquals(serverPost(3)!!.text, copy.text)
            // The original post stays in its own stream.
            assertTrue(serverPost(3)!!.streamId == 1)
        }
    }
}
