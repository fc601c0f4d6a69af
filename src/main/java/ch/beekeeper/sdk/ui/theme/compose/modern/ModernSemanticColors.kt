/*
 * Holds a fixed colour for each role and gives composables a default instance through
 * LocalModernSemanticColors. ModernSemanticColors wraps content with that same default, which is
 * also what the local yields when nothing provides one. As a data class, the palette can be copied
 * with single roles changed.
 */
package ch.beekeeper.sdk.ui.theme.compose.modern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The modern theme's colours by role (light palette).
 */
@Immutable
data class ModernSemanticColorPalette(
    val surface: Color = Color(0xFFFFFFFF),
    val surfaceDisabled: Color = Color(0xFFEEF0F2),
    val backgroundAction: Color = Color(0xFFF5A623),
    val backgroundActionSecondaryColor: Color = Color(0xFFFFF4E0),
    val borderLight: Color = Color(0xFFDDE1E5),
    val dividerColor: Color = Color(0xFFE6E8EB),
    val errorDark: Color = Color(0xFFB3261E),
    val icon: Color = Color(0xFF5F6B77),
    val iconDisabled: Color = Color(0xFFAEB6BE),
    val iconPrimary: Color = Color(0xFF1F2328),
    val ripple: Color = Color(0xFF1F2328),
    val textAction: Color = Color(0xFF8A5A00),
    val textActionSecondaryColor: Color = Color(0xFFB86E00),
    val textBody: Color = Color(0xFF1F2328),
    val textLight: Color = Color(0xFF6B7580),
    val textSecondary: Color = Color(0xFF4A545E),
)

val LocalModernSemanticColors = staticCompositionLocalOf { ModernSemanticColorPalette() }

@Composable
fun ModernSemanticColors(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalModernSemanticColors provides ModernSemanticColorPalette()) { content() }
}
