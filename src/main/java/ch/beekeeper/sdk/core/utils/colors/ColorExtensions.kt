/*
 * Derives lighter or darker shades of a Compose color by blending it toward white or black, and
 * formats colors as hex text.
 */
package ch.beekeeper.sdk.core.utils.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

fun Color.generateShade(shade: ColorShade) : Color {
    val isBrightShade = (shade.value > 500)
    // Shade 700 gives 40, blended 40% toward black; shade 300 gives 60, inverted to 40% toward
    // white.
    val percentage: Float = (shade.value % 500f) / 500f * 100
    val percentageNormalized = if (isBrightShade) percentage else 100 - percentage
    val targetColor: Int = if (isBrightShade) Color.Black.toArgb() else Color.White.toArgb()

    val colorInt = ColorUtils.blendARGB(this.toArgb(), targetColor, percentageNormalized / 100)
    return Color(colorInt)
}

fun Color.toHex() : String {
  return this.toArgb().toHexString()
}
