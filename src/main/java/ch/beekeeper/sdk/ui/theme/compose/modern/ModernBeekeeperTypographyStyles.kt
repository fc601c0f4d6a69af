/*
 * Builds text styles on demand. Each public function pairs a fixed font size and line height in sp
 * with a weight from FontType and a colour that defaults to the dark text colour. FontType maps
 * its names to Compose font weights, and every call returns a new TextStyle.
 */
package ch.beekeeper.sdk.ui.theme.compose.modern

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

enum class FontType(val weight: FontWeight) {
    REGULAR(FontWeight.Normal),
    MEDIUM(FontWeight.Medium),
    SEMI_BOLD(FontWeight.SemiBold),
    BOLD(FontWeight.Bold),
}

/**
 * The modern theme's text styles.
 */
object ModernBeekeeperTypography {

    private val textColor = Color(0xFF1F2328)

    fun body(fontType: FontType = FontType.REGULAR, color: Color = textColor): TextStyle =
        style(16, 24, fontType, color)

    fun bodySmall(fontType: FontType = FontType.REGULAR, color: Color = textColor): TextStyle =
        style(14, 20, fontType, color)

    fun bodyExtraSmall(fontType: FontType = FontType.REGULAR, color: Color = textColor): TextStyle =
        style(12, 16, fontType, color)

    /**
     * Example: bodySmall(FontType.BOLD) gives 14 sp text on a 20 sp line, bold, in the default
     * text colour.
     */
    private fun style(size: Int, lineHeight: Int, fontType: FontType, color: Color) = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = size.sp,
        lineHeight = lineHeight.sp,
        fontWeight = fontType.weight,
        color = color,
    )
}
