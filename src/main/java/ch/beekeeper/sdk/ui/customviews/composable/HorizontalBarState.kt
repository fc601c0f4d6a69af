/*
 * Bundles the inputs for a horizontal bar. The color comes from a composable lambda, so it can
 * read theme values during composition.
 */
package ch.beekeeper.sdk.ui.customviews.composable

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.localization.Localizable

internal data class HorizontalBarState(
    @param:DrawableRes val iconRes: Int,
    val label: Localizable? = null,
    val contentColorProvider: @Composable () -> Color,
    val visible: Boolean = true,
) {
    companion object {
        /**
         * Only visible = false matters for hiding; the other values just fill the required fields.
         */
        val HIDDEN = HorizontalBarState(
            visible = false,
            iconRes = R.drawable.ic_check,
            label = Localizable.EMPTY,
            contentColorProvider = { Color.Transparent },
        )
    }
}
