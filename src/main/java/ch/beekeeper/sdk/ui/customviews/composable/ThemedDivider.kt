package ch.beekeeper.sdk.ui.customviews.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A line of [backgroundColor]; the modifier gives its size.
 */
@Composable
fun ThemedDivider(modifier: Modifier = Modifier, backgroundColor: Color) {
    Box(modifier = modifier.background(backgroundColor))
}
