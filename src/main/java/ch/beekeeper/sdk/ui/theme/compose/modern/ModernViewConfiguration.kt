/*
 * Wraps the current view configuration, delegating every member except the long-press timeout, and
 * provides the wrapper to content. The default timeout is read from that same configuration, so
 * calling it without an argument keeps the timeout as it was.
 */
package ch.beekeeper.sdk.ui.theme.compose.modern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Provides the view configuration with [longPressTimeout]; the default keeps the system's.
 */
@Composable
fun ModernViewConfiguration(
    longPressTimeout: Duration = LocalViewConfiguration.current.longPressTimeoutMillis.milliseconds,
    content: @Composable () -> Unit,
) {
    val system = LocalViewConfiguration.current
    val configuration = object : ViewConfiguration by system {
        // Converted to whole milliseconds, so 1.5 seconds gives 1500 and fractions of a
        // millisecond are dropped.
        override val longPressTimeoutMillis: Long = longPressTimeout.inWholeMilliseconds
    }
    CompositionLocalProvider(LocalViewConfiguration provides configuration) { content() }
}
