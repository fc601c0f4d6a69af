package ch.beekeeper.sdk.core.utils.colors

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

object ColorUtils {

    /**
     * [color] with its alpha set to [factor] (0 to 1) of opaque.
     */
    @ColorInt
    fun adjustAlpha(@ColorInt color: Int, factor: Float): Int =
        Color.argb((factor * 255).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
}
