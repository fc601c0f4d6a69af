package ch.beekeeper.testing

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper (its clock going on by [step]) until [condition] holds, for work that
 * other threads finish.
 */
fun idleUntil(timeoutMs: Long = 20_000, step: Duration = Duration.ofMillis(100), condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(10)
    }
}
