/*
 * Draws one decorative drawable, centred and sized in scaled pixels, on a solid colour box whose
 * own size comes only from the caller's modifier.
 */
package ch.beekeeper.sdk.ui.customviews.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp

/**
 * A drawable of [drawableSizeSP] (so it follows the font scale) centred on [backgroundColor].
 */
@Composable
internal fun PlaceholderImage(
    modifier: Modifier,
    @DrawableRes drawableId: Int,
    backgroundColor: Color,
    drawableSizeSP: Int,
) {
    // Converting through LocalDensity applies the font scale, so the drawable grows when the user
    // enlarges system text, while the box keeps the size the caller set.
    val size = with(LocalDensity.current) { drawableSizeSP.sp.toDp() }
    Box(modifier = modifier.background(backgroundColor), contentAlignment = Alignment.Center) {
        // A null contentDescription leaves the image out of accessibility announcements.
        Image(painter = painterResource(drawableId), contentDescription = null, modifier = Modifier.size(size))
    }
}
