/*
 * Fixed spacings given to composables through LocalMaterialDimensions. AppDimensions provides the
 * same singleton the local falls back to, so composables read identical values inside or outside
 * it.
 */
package ch.beekeeper.sdk.ui.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * The standard spacings; each name gives its value in dp.
 */
object MaterialDimensions {
    val standard1 = 1.dp
    val standard4 = 4.dp
    val standard8 = 8.dp
    val standard12 = 12.dp
    val standard16 = 16.dp
    val standard20 = 20.dp
    val standard24 = 24.dp
    val standard36 = 36.dp
    val standard40 = 40.dp
    val standard44 = 44.dp
}

val LocalMaterialDimensions = staticCompositionLocalOf { MaterialDimensions }

@Composable
fun AppDimensions(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalMaterialDimensions provides MaterialDimensions) { content() }
}
