package ch.beekeeper.testing

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [condition] holds, for work that other threads hand back to it.
 * A [step] lets the clock go on by that much each round, for work waiting on delays.
 */
fun idleUntil(timeoutMillis: Long = 30_000, step: Duration = Duration.ZERO, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting on the main looper" }
        Thread.sleep(10)
    }
}

/** Runs the main looper until a node with [text] shows. */
fun ComposeTestRule.waitForText(text: String) = idleUntil { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** Runs the main looper until a node tagged [tag] shows. */
fun ComposeTestRule.waitForTag(tag: String) = idleUntil { onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
