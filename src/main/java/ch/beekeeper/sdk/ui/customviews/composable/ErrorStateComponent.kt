package ch.beekeeper.sdk.ui.customviews.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

@Immutable
data class ErrorComposeState(val error: Throwable)

/**
 * Says that loading failed and offers to try again.
 */
@Composable
fun ErrorStateComponent(modifier: Modifier = Modifier, state: ErrorComposeState, onRetryClicked: () -> Unit) {
    Column(
        modifier = modifier.padding(MaterialDimensions.standard24),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.error_failed_to_load),
            style = LocalModernBeekeeperTypography.current.body(color = LocalModernSemanticColors.current.textBody),
            textAlign = TextAlign.Center,
        )
        TextButton(onClick = onRetryClicked, modifier = Modifier.testTag("ErrorStateRetry")) {
            Text(stringResource(R.string.btn_retry), color = LocalModernSemanticColors.current.textAction)
        }
    }
}
