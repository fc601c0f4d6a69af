/*
 * Gives composables a fixed light colour palette through LocalAppColors. AppColors provides a
 * default-built AppColorPalette to its content, the same values the local falls back to when
 * nothing provides one.
 */
package ch.beekeeper.sdk.ui.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

@Immutable
data class AppColorPalette(
    val backgroundWhite: Color = Color(0xFFFFFFFF),
    val backgroundAlmostWhite: Color = Color(0xFFF8F9FA),
    val backgroundLight: Color = Color(0xFFEEF0F2),
)

val LocalAppColors = staticCompositionLocalOf { AppColorPalette() }

@Composable
fun AppColors(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAppColors provides AppColorPalette()) { content() }
}
