package ch.beekeeper.testing

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import org.robolectric.Shadows.shadowOf

/**
 * Waits for [condition], running the main looper's due work (such as Rx results posted to the
 * main thread) as it goes.
 */
fun ComposeTestRule.waitFor(timeoutMillis: Long = 5_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }
