/*
 * Stacks a small centred handle bar and the caller's content in a column with a surface-coloured
 * background rounded only at the top.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

/**
 * A sheet with rounded top corners and a handle above [content].
 */
@Composable
fun BottomSheetContainer(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val colors = LocalModernSemanticColors.current
    // The background follows the caller's modifier, so padding set by the caller lies outside the
    // coloured sheet.
    Column(
        modifier = modifier.background(
            colors.surface,
            RoundedCornerShape(topStart = MaterialDimensions.standard16, topEnd = MaterialDimensions.standard16),
        ),
    ) {
        // Padding comes before size and background, so only the handle itself is coloured and the
        // standard8 gap around it shows the sheet.
        Box(
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = MaterialDimensions.standard8)
                .size(width = 32.dp, height = 4.dp)
                .background(colors.borderLight, RoundedCornerShape(2.dp)),
        )
        // Content runs in the same ColumnScope, below the handle.
        content()
    }
}
