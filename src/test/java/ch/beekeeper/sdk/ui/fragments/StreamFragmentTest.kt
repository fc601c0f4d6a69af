/*
 * Robolectric tests of a stream screen: showing its posts, marking them read, failing to load and
 * retrying, and liking or reacting to a post. Post texts are read from the RecyclerView's attached
 * children and the snackbar text from the view tree, both inside onActivity on the main thread.
 * The interaction bar is Compose and is driven by test tags. Repositories from the stub's
 * component give the stored state that each UI action must reach. Pointing the session at a
 * failing address and back drives the error paths.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.StreamActivity
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.PostReactionsActivity
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import ch.beekeeper.testing.waitForTag
import ch.beekeeper.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.material.R as materialR

@RunWith(RobolectricTestRunner::class)
class StreamFragmentTest {

    @get:Rule
    val stub = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so every read fetches stream 1's first 20 posts again and idleUntil sees the
     * current read state.
     */
    private val posts get() = stub.component.streamRepositoryProvider.get().getPosts(1, 0, 20).blockingGet()

    private fun openStream(streamId: Int = 1): ActivityScenario<StreamActivity> =
        ActivityScenario.launch(StreamActivity.IntentBuilder(streamId).build(RuntimeEnvironment.getApplication()))

    /**
     * The fragment is captured inside onActivity, which runs synchronously, and must already be
     * attached or the !! throws.
     */
    private fun ActivityScenario<StreamActivity>.fragment(): StreamFragment {
        var fragment: StreamFragment? = null
        onActivity { fragment = it.fragment }
        return fragment!!
    }

    /**
     * Only children with a shown view of that id count. childCount covers only the rows currently
     * attached to the RecyclerView, not the whole stream.
     */
    private fun ActivityScenario<StreamActivity>.shownTexts(id: Int): List<String> {
        val texts = mutableListOf<String>()
        onActivity { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.posts)
            for (i in 0 until list.childCount) {
                list.getChildAt(i).findViewById<TextView>(id).takeIf { it.isShown }?.let { texts += it.text.toString() }
            }
        }
        return texts
    }

    @Test
    fun openAStreamAndSeeItsPostsMarkedRead() {
        openStream().use { scenario ->
            idleUntil { scenario.shownTexts(R.id.post_text).isNotEmpty() }
            // The first shown post is the stream's welcome post.
            assertEquals("Welcome to the General stream!", scenario.shownTexts(R.id.post_text).first())
            scenario.onActivity { assertEquals("General", it.title) }

            // Shown posts are marked as read, then the server is told.
            idleUntil { posts.first().isRead }
            idleUntil { scenario.shownTexts(R.id.post_unread).isEmpty() }

            // An update runs under the loading indicator.
            val fragment = scenario.fragment()
            // Runs the on-create update directly. test() subscribes at once, so isLoading is
            // checked while the request is still in flight and checked again after it terminates.
            val update = StreamFragmentOnCreateUpdate(fragment, 1).invoke().test()
            assertTrue(fragment.loadingIndicator.isLoading)
            idleUntil { update.isTerminated }
            update.assertComplete()
            assertFalse(fragment.loadingIndicator.isLoading)
        }
    }

    @Test
    fun aStreamThatFailsToLoadSaysSoAndLoadsOnARetry() {
        // The session points at a failing address before launch, so the first load fails and the
        // snackbar shows.
        stub.signInTo("http://127.0.0.1:1")
        openStream().use { scenario ->
            idleUntil { snackbarText(scenario) != null }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_failed_to_load_stream), snackbarText(scenario))

            // Only the address is restored; the posts then appear without any further action by
            // the test.
            stub.signInTo(stub.server.url)
            idleUntil { scenario.shownTexts(R.id.post_text).isNotEmpty() }
        }
    }

    @Test
    fun laterFailedAttemptsAreNotShown() {
        openStream().use { scenario ->
            StreamFragmentOnCreateRetryErrorHandler(1, scenario.fragment()).invoke(IllegalStateException())
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(snackbarText(scenario))
        }
    }

    @Test
    fun likeOrReactToAPost() {
        // Fetches post 4 again from the repository on every call, so each wait sees the current
        // state.
        val post = { stub.component.postRepositoryProvider.get().getPost(4).blockingGet() }
        // Matches the total only beneath the stats sum node. The search uses the unmerged tree so
        // that a child text node can be matched together with its tagged ancestor.
        val shownSum = { sum: String ->
            compose.onAllNodes(hasText(sum) and hasAnyAncestor(hasTestTag("PostInteractionsStatsSum")), useUnmergedTree = true)
                .fetchSemanticsNodes().isNotEmpty()
        }
        openStream(2).use {
            compose.waitForTag("PostInteractionsBarLike")
            compose.onNodeWithTag("PostInteractionsBarLike").performClick()
            // The like raises the shown total from 1 to 2, and the repository must then report the
            // like.
            idleUntil { shownSum("2") }
            idleUntil { post().userReaction == "like" }
            assertEquals(2, post().reactionSum)

            // A long press opens the reactions popup. Choosing celebrate replaces the like rather
            // than adding to it, which leaves love and celebrate with one each.
            compose.onNodeWithTag("PostInteractionsBarLike").performTouchInput { longClick() }
            compose.onNodeWithTag("PostReactionsPopup_celebrate").performClick()
            compose.waitForText("Celebrate")
            idleUntil { post().userReaction == "celebrate" }
            assertEquals(listOf("love" to 1, "celebrate" to 1), post().reactions.map { it.reaction to it.count })

            // A tap on the active button takes the reaction back.
            compose.onNodeWithTag("PostInteractionsBarLike").performClick()
            // Taking the reaction back returns the total to 1.
            idleUntil { shownSum("1") }
            idleUntil { post().userReaction == null }

            compose.onNodeWithTag("PostInteractionsViewStats").performClick()
            // The stats button starts the reactions activity.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(PostReactionsActivity::class.java.name, started.component?.className)
        }
    }

    /**
     * Null when no snackbar is in the view tree.
     */
    private fun snackbarText(scenario: ActivityScenario<StreamActivity>): String? {
        var text: String? = null
        scenario.onActivity { text = it.findViewById<TextView>(materialR.id.snackbar_text)?.text?.toString() }
        return text
    }
}
