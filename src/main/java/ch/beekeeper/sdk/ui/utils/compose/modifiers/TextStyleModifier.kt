/*
 * Animates a TextStyle in Compose: a 0-to-1 Animatable fraction drives a derived state that lerps
 * between two remembered styles, and an effect keyed on the target and animation spec restarts the
 * run on each change and reports the style reached when it completes.
 */
package ch.beekeeper.sdk.ui.utils.compose.modifiers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp

@Composable
fun animateTextStyleAsState(
    targetValue: TextStyle,
    animationSpec: AnimationSpec<Float> = spring(),
    finishedListener: ((TextStyle) -> Unit)? = null,
): State<TextStyle> {
    val animation = remember { Animatable(0f) }

    var previousTextStyle by remember { mutableStateOf(targetValue) }
    var nextTextStyle by remember { mutableStateOf(targetValue) }

    val textStyleState = remember(animation.value) {
        derivedStateOf {
            lerp(
                previousTextStyle, nextTextStyle, animation.value
            )
        }
    }

    LaunchedEffect(targetValue, animationSpec) {
        // Starts from the style currently shown, which may be mid-animation, so a target change
        // during a run continues without a visible jump.
        previousTextStyle = textStyleState.value
        nextTextStyle = targetValue

        // Resetting to 0 first makes the lerp start exactly at previousTextStyle.
        animation.snapTo(0f)
        animation.animateTo(1f, animationSpec)
        finishedListener?.invoke(textStyleState.value)
    }

    return textStyleState
}
