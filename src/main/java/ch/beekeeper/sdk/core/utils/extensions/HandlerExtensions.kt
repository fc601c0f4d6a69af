/*
 * Lets a Handler take a Kotlin Duration as its delay, truncated to whole milliseconds.
 */
package ch.beekeeper.sdk.core.utils.extensions

import android.os.Handler
import kotlin.time.Duration

fun Handler.postDelayed(action: () -> Unit, delay: Duration): Boolean =
    postDelayed(action, delay.inWholeMilliseconds)
