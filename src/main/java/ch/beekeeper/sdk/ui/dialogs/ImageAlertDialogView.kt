/*
 * Compose dialog laid out as a centred column: image, title and message, then a right-aligned row
 * of two buttons. It keeps no state and passes all three callbacks to the caller. Nothing here
 * closes the dialog, so the caller has to stop showing it on a button click or a dismiss request.
 */
package ch.beekeeper.sdk.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * A dialog with [image] above its title and message, and a positive and a negative button.
 */
@Composable
fun ImageAlertDialogView(
    image: Painter,
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // onDismissRequest fires on a back press or a tap outside, not on the buttons.
    Dialog(onDismissRequest = onDismissRequest) {
        // The rounded 16dp surface gives the dialog its card background and corners.
        Surface(shape = RoundedCornerShape(16.dp)) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null description marks the image as decorative, so accessibility services skip
                // it.
                Image(painter = image, contentDescription = null, modifier = Modifier.size(120.dp))
                Text(
                    text = title,
                    style = MaterialTheme.typography.h6,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 16.dp),
                )
                Text(
                    text = message,
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 8.dp),
                )
                // Arrangement.End pushes both buttons to the right, with negative placed before
                // positive.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    TextButton(onClick = onNegativeButtonClick) { Text(negativeButtonText) }
                    TextButton(onClick = onPositiveButtonClick) { Text(positiveButtonText) }
                }
            }
        }
    }
}
