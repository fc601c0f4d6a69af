/*
 * Draws a centered row of an icon and an optional text label in a single tint, animating every
 * change. Color changes fade through animateColorAsState, a new icon cross-fades with the old one,
 * and both the whole row and the label slide in or out through AnimatedVisibility. The color state
 * lives outside the visibility wrappers, so it is kept while the row is hidden.
 */
package ch.beekeeper.sdk.ui.customviews.composable

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.utils.compose.TransitionUtils

@Composable
public fun HorizontalBar(
    label: String?,
    @DrawableRes iconRes: Int,
    contentColor: Color,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    animationAlignment: Alignment.Vertical = Alignment.Bottom,
) {
    // Icon and label read this one animated value, so their tints always move together during a
    // color change.
    val contentColorAnimated = animateColorAsState(targetValue = contentColor, label = "ContentColorAnimation")


    // Enter and exit both follow animationAlignment, which defaults to Bottom. The caller's
    // modifier goes on the inner Row, so padding or background set through it disappears along
    // with the content.
    AnimatedVisibility(
        visible = visible,
        enter = TransitionUtils.fadeInAndExpand(alignment = animationAlignment),
        exit = TransitionUtils.fadeOutAndShrink(alignment = animationAlignment),
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The transition is keyed on the resource id. Passing a new iconRes fades the old
            // drawable out while the new one fades in. A null contentDescription makes the icon
            // decorative.
            AnimatedContent(
                targetState = iconRes,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "AnimatedContentIcon",
            ) { iconState ->
                Icon(
                    painter = painterResource(id = iconState),
                    contentDescription = null,
                    tint = contentColorAnimated.value,
                )
            }

            // When label becomes null, the text animates out. During that exit Text is still
            // drawn, so orEmpty gives it an empty string instead of null.
            AnimatedVisibility(
                visible = label != null,
            ) {
                Text(
                    modifier = Modifier
                        .padding(start = 8.dp),
                    text = label.orEmpty(),
                    color = contentColorAnimated.value,
                )
            }
        }
    }
}

/**
 * Renders the bar in both light and dark themes, with a black tint and a check icon.
 */
@PreviewLightDark
@Composable
private fun HorizontalBarPreview() {
    ModernBeekeeperComposePreview {
        HorizontalBar(
            label = "Label",
            iconRes = R.drawable.ic_check,
            contentColor = Color.Black,
        )
    }
}
