/*
 * Defines two text styles and gives them to composables through LocalBeekeeperTypes.
 * BeekeeperTypography wraps content with a default BeekeeperTypes, the same value the local yields
 * outside it. paragraph1 takes its colour from ComponentLibraryColors.Black, while buttonText sets
 * no colour.
 */
package ch.beekeeper.sdk.ui.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Immutable
data class BeekeeperTypes(
    val paragraph1: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, color = ComponentLibraryColors.Black),
    val buttonText: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.5.sp),
)

val LocalBeekeeperTypes = staticCompositionLocalOf { BeekeeperTypes() }

@Composable
fun BeekeeperTypography(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalBeekeeperTypes provides BeekeeperTypes()) { content() }
}
