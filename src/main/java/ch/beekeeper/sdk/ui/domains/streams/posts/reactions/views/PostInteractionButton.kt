/*
 * Renders a post interaction button: a rounded, full-width row with an icon followed by either a
 * plain label or an animated count. The active state chooses the icon and also changes the font
 * weight, the label color and the icon tint. PostInteractionButton shortens the long-press
 * threshold and supplies a ripple, then hands the icon to IconContent and the label to
 * TextContent. IconContent swaps icons with a transition, and TextContent uses AnimatedCounter
 * only when a numeric value is given. The canAnimate flag is passed to both children, so one
 * switch turns off their transitions together.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.reactions.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.modern.AnimatedCounter
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernAppRipple
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernViewConfiguration
import ch.beekeeper.sdk.ui.utils.compose.TransitionUtils
import kotlin.time.Duration.Companion.milliseconds

/**
 * This threshold applies only inside this button, through ModernViewConfiguration. Holding for 300
 * ms or longer fires onLongClick instead of onClick.
 */
private val POST_INTERACTION_LONG_PRESS_TIMEOUT = 300.milliseconds

/**
 * Click handling is attached only when onClick is non-null. Passing onLongClick without onClick
 * leaves the row with no click or long-press handling at all.
 */
@Composable
fun PostInteractionButton(
    label: String,
    activeIcon: ButtonIcon,
    inactiveIcon: ButtonIcon,
    modifier: Modifier = Modifier,
    labelNumericValue: Int? = null,
    isActive: Boolean = false,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    canAnimate: Boolean = true
) {
    val borderRadius = MaterialDimensions.standard8

    ModernViewConfiguration(
        longPressTimeout = POST_INTERACTION_LONG_PRESS_TIMEOUT

    ) {
        ModernAppRipple(color = LocalModernSemanticColors.current.backgroundAction) {
            // The row is clipped to the rounded shape before combinedClickable is applied, so the
            // pressed ripple is confined to the 8 dp corners.
            Row(
                modifier = modifier
                    .clip(RoundedCornerShape(borderRadius))
                    .height(MaterialDimensions.standard40)
                    .fillMaxWidth()
                    .then(
                        if (onClick != null)
                            Modifier.combinedClickable(
                                onLongClick = onLongClick,
                                onClick = onClick
                            )
                        else Modifier
                    )
                    .testTag("PostInteractionContainer"),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is picked by isActive here, and the same flag is passed down so
                // IconContent can choose the matching tint.
                IconContent(
                    buttonIcon = if (isActive) activeIcon else inactiveIcon,
                    isActive = isActive,
                    canAnimate = canAnimate
                )

                // The style carries textSecondary as its color, but Compose's Text gives the
                // explicit color argument precedence. In the plain-text case, active labels
                // therefore show textActionSecondaryColor.
                TextContent(
                    label = label,
                    labelNumericValue = labelNumericValue,
                    style = LocalModernBeekeeperTypography.current.bodySmall(
                        fontType = if (isActive) FontType.SEMI_BOLD else FontType.MEDIUM,
                        color = LocalModernSemanticColors.current.textSecondary
                    ),
                    color = if (isActive) {
                        LocalModernSemanticColors.current.textActionSecondaryColor
                    } else {
                        LocalModernSemanticColors.current.textSecondary
                    },
                    modifier = Modifier
                        .padding(start = MaterialDimensions.standard8)
                        .testTag("PostInteractionLabel"),
                    canAnimate = canAnimate,
                )
            }
        }
    }
}

/**
 * The transition runs whenever buttonIcon.content changes by equality. If activeIcon and
 * inactiveIcon hold equal content, toggling isActive swaps nothing, and only the tint changes.
 */
@Composable
internal fun IconContent(buttonIcon: ButtonIcon, isActive: Boolean, canAnimate: Boolean = true) {
    AnimatedContent(
        targetState = buttonIcon.content,
        label = "AnimatedContent",
        transitionSpec = {
            if (canAnimate) {
                // Both the fade and zoom-in and the fade and zoom-out run at once, so the old icon
                // and the new one overlap while they cross.
                TransitionUtils.fadeAndZoomIn() togetherWith TransitionUtils.fadeAndZoomOut()
            } else {
                TransitionUtils.noTransition()
            }
        },
    ) {
        // IconContent variants other than Emoji and ImageResource render nothing, leaving only the
        // label in the row.
        when (it) {
            is IconContent.Emoji -> {
                // The emoji is drawn as 18 sp text with font padding turned off, so its height
                // follows the glyph and not the font's extra spacing.
                Text(
                    text = it.emoji,
                    modifier = Modifier
                        .testTag("PostInteractionIcon"),
                    style = TextStyle(
                        fontSize = 18.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
            }

            is IconContent.ImageResource -> {
                // The tint replaces the drawable's own colors: backgroundAction is used when
                // active and the icon color otherwise.
                Image(
                    painter = painterResource(it.resourceId),
                    contentDescription = stringResource(R.string.post_interaction_icon_content_description),
                    modifier = Modifier
                        .size(MaterialDimensions.standard20)
                        .testTag("PostInteractionIcon"),
                    contentScale = ContentScale.Fit,
                    colorFilter = if (isActive) {
                        ColorFilter.tint(LocalModernSemanticColors.current.backgroundAction)
                    } else {
                        ColorFilter.tint(LocalModernSemanticColors.current.icon)
                    },
                )
            }

            else -> {}
        }
    }

}

@Composable
private fun TextContent(
    label: String,
    labelNumericValue: Int?,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    canAnimate: Boolean = true
) {
    // A null numeric value means only the label text is shown. When animation is allowed, changes
    // to its width are animated.
    if (labelNumericValue == null) {
        Text(
            text = label,
            modifier = modifier
                .then(
                    if (canAnimate) Modifier.animateContentSize() else Modifier
                ),
            color = color,
            style = style,
        )
    } else {
        // With a value present, AnimatedCounter receives both the label and the number, along with
        // the same style, color, modifier and animation flag.
        AnimatedCounter(
            label = label,
            value = labelNumericValue,
            style = style,
            color = color,
            modifier = modifier,
            canAnimate = canAnimate
        )
    }
}


@Preview
@Composable
private fun PostInteractionPreview() {
    // The preview shows only an empty themed container and does not include the button itself.
    ModernBeekeeperComposePreview {}
}
