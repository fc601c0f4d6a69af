/*
 * Checks generateShade on pure red: a dark shade blends toward black and a light one toward white.
 */
package ch.beekeeper.sdk.core.utils.colors

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorExtensionsTest {

    @Test
    fun darkShadesBlendTowardBlackAndLightOnesTowardWhite() {
        // ff990000 is opaque red at 0x99, which is 153 / 255 = 0.6, with green and blue left at 0.
        assertEquals("ff990000", Color.Red.generateShade(ColorShade.Shade700).toHex())
        val light = Color.Red.generateShade(ColorShade.Shade300)
        // The light shade keeps red at 1 and lifts green to about 0.4, within 0.01.
        assertEquals(1f, light.red, 0.01f)
        assertEquals(0.4f, light.green, 0.01f)
    }
}
