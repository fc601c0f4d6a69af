/*
 * Robolectric tests for choosing the streams of a post. A single-stream picker returns its choice
 * as an activity result, and the post editor then adds and removes streams through a multi-select
 * list and removable chips. The editor's state is read back through selectedStreamIds, which
 * reaches into the activity's fragment on the main thread, while the UI is driven through Compose
 * test tags. The second test points the session at a failing address so the stream list fails to
 * load, then restores it before accepting the error dialog.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.editor

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import ch.beekeeper.sdk.ui.activities.StreamSelectorActivity
import ch.beekeeper.sdk.ui.fragments.StreamSelectorFragment
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import ch.beekeeper.testing.waitForTag
import ch.beekeeper.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PostEditorActivityTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * onActivity runs the block synchronously on the main thread, so the captured list is set by
     * the time it is returned. The fragment must already be attached, or the !! throws.
     */
    private fun ActivityScenario<PostEditorActivity>.selectedStreamIds(): List<Int> {
        var ids = emptyList<Int>()
        onActivity { ids = it.fragment!!.selectedStreamIds }
        return ids
    }

    @Test
    fun chooseTheStreamsOfANewPostAddAndRemoveOne() {
        // The id chosen here becomes the post's own stream in the editor below. 0 is the fallback
        // when the result carries no stream id extra.
        val streamId = ActivityScenario.launchActivityForResult<StreamSelectorActivity>(
            StreamSelectorActivity.IntentBuilder().build(context),
        ).use { scenario ->
            compose.waitForTag("StreamSelectorItem3")
            compose.onNodeWithTag("StreamSelectorItem1").performClick()
            // The result only exists once the picker has finished, so the test waits for it before
            // reading the result code and data.
            idleUntil { scenario.result != null }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            scenario.result.resultData.getIntExtra(StreamSelectorFragment.EXTRA_STREAM_ID, 0)
        }

        ActivityScenario.launch<PostEditorActivity>(PostEditorActivity.IntentBuilder(streamId).build(context)).use { scenario ->
            compose.waitForText("General")
            compose.onNodeWithTag("PostStreamsComponentAddStream").performClick()
            compose.waitForTag("SelectMultipleStreamsItem3")
            // The post's own stream stays checked.
            compose.onNodeWithTag("SelectMultipleStreamsItem1").performClick()
            compose.onNodeWithTag("SelectMultipleStreamsItem3").performClick()
            compose.onNodeWithTag("SelectMultipleStreamsDone").performClick()
            // The tap on item 1 leaves it checked, so the selection is [1, 3] rather than [3].
            // After Done the list closes, so no Done node remains.
            idleUntil { scenario.selectedStreamIds() == listOf(1, 3) }
            compose.onAllNodesWithTag("SelectMultipleStreamsDone").assertCountEquals(0)

            // The post's own stream chip has no remove button, so only stream 3 can be dropped,
            // which leaves [1].
            compose.onAllNodesWithTag("StreamChipRemove1").assertCountEquals(0)
            compose.onNodeWithTag("StreamChipRemove3").performClick()
            idleUntil { scenario.selectedStreamIds() == listOf(1) }
        }
    }

    @Test
    fun streamsThatFailToLoadCanBeLoadedAgain() {
        ActivityScenario.launch<PostEditorActivity>(PostEditorActivity.IntentBuilder(1).build(context)).use {
            compose.waitForTag("PostStreamsComponentAddStream")
            stub.signInTo("http://127.0.0.1:1")
            compose.onNodeWithTag("PostStreamsComponentAddStream").performClick()
            // Waits up to 30 000 ms for the AlertDialog, because the failing stream request has to
            // end before it appears.
            idleUntil(30_000) { ShadowDialog.getLatestDialog() is AlertDialog }

            // The stub URL is restored before the positive button is pressed, so the reload it
            // triggers reaches the stub and the multi-select list appears.
            stub.signInTo(stub.server.url)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            compose.waitForTag("SelectMultipleStreamsItem3")
        }
    }
}
