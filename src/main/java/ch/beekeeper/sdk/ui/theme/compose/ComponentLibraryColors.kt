/*
 * Fixed ARGB colours of the component library, read directly rather than through a composition
 * local.
 */
package ch.beekeeper.sdk.ui.theme.compose

import androidx.compose.ui.graphics.Color

object ComponentLibraryColors {
    val White = Color(0xFFFFFFFF)
    val GreyLight = Color(0xFFEEF0F2)
    val Primary = Color(0xFFF5A623)
    val Red = Color(0xFFD93025)
    val Black = Color(0xFF1F2328)
}
