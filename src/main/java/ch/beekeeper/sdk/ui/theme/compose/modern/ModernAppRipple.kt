/*
 * Supplies a ripple configuration to wrapped content through LocalRippleConfiguration, built from
 * a caller color or the current semantic ripple color.
 */
package ch.beekeeper.sdk.ui.theme.compose.modern

import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

@Composable
private fun modernAppRippleConfiguration(color: Color?): RippleConfiguration {
    // A null color means the ripple color from the enclosing LocalModernSemanticColors is used.
    val rippleColor = color ?: LocalModernSemanticColors.current.ripple
    // All four interaction states share the same 0.05 alpha.
    val rippleAlpha = RippleAlpha(
        draggedAlpha = 0.05f,
        focusedAlpha = 0.05f,
        hoveredAlpha = 0.05f,
        pressedAlpha = 0.05f
    )

    return RippleConfiguration(rippleColor, rippleAlpha)
}

@Composable
fun ModernAppRipple(
    color: Color? = null,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalRippleConfiguration provides modernAppRippleConfiguration(color)) {
        content()
    }
}
