package ch.beekeeper.sdk.ui.customviews.composable.modern

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Shows [label], the text of [value]. When the value changes, the new label slides in from below
 * if it grew and from above if it shrank.
 */
@Composable
fun AnimatedCounter(
    label: String,
    value: Int,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    canAnimate: Boolean = true,
) {
    if (!canAnimate) {
        Text(text = label, modifier = modifier, style = style, color = color)
        return
    }
    AnimatedContent(
        targetState = value to label,
        modifier = modifier,
        transitionSpec = {
            val direction = if (targetState.first > initialState.first) 1 else -1
            slideInVertically { it * direction } togetherWith slideOutVertically { -it * direction }
        },
        label = "AnimatedCounter",
    ) { (_, text) ->
        Text(text = text, style = style, color = color)
    }
}
