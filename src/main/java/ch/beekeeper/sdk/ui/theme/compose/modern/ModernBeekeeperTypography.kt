/*
 * Exposes the ModernBeekeeperTypography object through a composition local, together with a
 * wrapper composable that provides it to content.
 */
package ch.beekeeper.sdk.ui.theme.compose.modern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Because the default is the same object, reads outside the wrapper get identical values.
 */
val LocalModernBeekeeperTypography: ProvidableCompositionLocal<ModernBeekeeperTypography> =
    compositionLocalOf { ModernBeekeeperTypography }

@Composable
fun ModernBeekeeperTypography(
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalModernBeekeeperTypography provides ModernBeekeeperTypography) {
        content()
    }
}
