/*
 * Renders a full-width outlined text field followed by one helper line, where an error message
 * shown on request takes the place of the clue and turns the field red.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

/**
 * A labelled text field with, under it, the error message when there is one to display, else the
 * clue. [value] is read only where the field draws it.
 */
@Composable
fun ThemedTextField(
    value: () -> String,
    onTextChange: (String) -> Unit,
    placeHolderText: String,
    labelText: String,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    displayError: Boolean = false,
    clueText: String? = null,
    isEnabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // The error counts only when a message exists and displayError is true: with displayError true
    // but errorMessage null, the field is not in error and clueText is shown.
    val error = errorMessage?.takeIf { displayError }
    Column(modifier.fillMaxWidth().padding(horizontal = MaterialDimensions.standard16, vertical = MaterialDimensions.standard8)) {
        // isError follows the same error value as the helper line, so the red outline and the red
        // message always appear together.
        OutlinedTextField(
            value = value(),
            onValueChange = onTextChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
            label = { Text(labelText) },
            placeholder = { Text(placeHolderText) },
            isError = error != null,
            keyboardOptions = keyboardOptions,
            maxLines = maxLines,
            minLines = minLines,
        )
        (error ?: clueText)?.let {
            // Shown only when error or clueText is non-null; for example errorMessage "Required"
            // with displayError false and clueText "Optional" shows "Optional" in textLight.
            Text(
                text = it,
                style = LocalModernBeekeeperTypography.current.bodyExtraSmall(
                    color = if (error != null) LocalModernSemanticColors.current.errorDark else LocalModernSemanticColors.current.textLight,
                ),
                modifier = Modifier.padding(top = MaterialDimensions.standard4),
            )
        }
    }
}
