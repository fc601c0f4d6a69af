/*
 * Robolectric tests that drive the reactions screen of a post and the likes screen of a comment
 * against the stub server, checking only what appears in the Compose tree. Each test launches its
 * activity through an IntentBuilder with an id the stub serves, then waits for texts from the
 * server's fixtures. The paging and retry steps depend on the session being pointed away from the
 * stub and back between clicks.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ActivityScenario
import ch.beekeeper.sdk.ui.activities.StreamCommentLikesActivity
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import ch.beekeeper.testing.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PostReactionsActivityTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun seeWhoReactedOneTabPerReaction() {
        ActivityScenario.launch<PostReactionsActivity>(PostReactionsActivity.IntentBuilder(1).build(context)).use {
            compose.waitForText("\ud83d\udc4d 22")
            compose.waitForText("Bo Wax")

            // The second page comes when the end of the first is reached.
            val list = compose.onNodeWithTag("PostReactionsScreenList")
            // Index 19 is taken as the end of the first page. performScrollToIndex(21) throws
            // while the list is still shorter, so runCatching turns each attempt into a check that
            // idleUntil repeats until the second page has been appended.
            list.performScrollToIndex(19)
            idleUntil { runCatching { list.performScrollToIndex(21) }.isSuccess }
            compose.waitForText("Sam Forager")

            // A page that fails to load offers to try again.
            stub.signInTo("http://127.0.0.1:1")
            // The session now points at a local address whose requests fail, so loading this tab's
            // page ends in the error state. The stub URL is restored before Retry is pressed so
            // that the reload succeeds.
            compose.onNodeWithText("\u2764\ufe0f 1").performClick()
            compose.waitForText("Retry")
            stub.signInTo(stub.server.url)
            compose.onNodeWithTag("ErrorStateRetry").performClick()
            compose.waitForText("Ari Comb")
        }
    }

    @Test
    fun seeWhoLikedAComment() {
        // Only the presence of the likers' names for comment 11 is checked, not their order.
        ActivityScenario.launch<StreamCommentLikesActivity>(StreamCommentLikesActivity.IntentBuilder(11).build(context)).use {
            compose.waitForText("Sam Forager")
            compose.waitForText("Bo Wax")
            compose.waitForText("Cleo Hive")
        }
    }
}
