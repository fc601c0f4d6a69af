/*
 * Provides deprecated Material buttons styled with the modern semantic action colors and the
 * Beekeeper button text style. ThemedButton is the base: the text variant and the reverse variant
 * both delegate to it, and the reverse text variant delegates to the reverse one, so padding and
 * color wiring live in one place. Each layer puts its own Sentry tag in front of the caller's
 * modifier, so a rendered button carries the tag of every wrapper it went through. Two previews
 * render the base and reverse buttons at half width.
 */
package ch.beekeeper.sdk.ui.customviews.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import ch.beekeeper.sdk.ui.theme.compose.LocalBeekeeperTypes
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import io.sentry.compose.SentryModifier.sentryTag

@Composable
@Deprecated(
    message = "Use modern/ThemedButtonPrimary instead",
    replaceWith = ReplaceWith("ThemedButtonPrimary")
)
/**
 * Default colors are read from the composition locals where the button is called, so they follow
 * the theme in effect there. Padding is fixed at 16 horizontal by 12 vertical from
 * MaterialDimensions, and callers cannot override it.
 */
fun ThemedButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalModernSemanticColors.current.backgroundAction,
    contentColor: Color = LocalModernSemanticColors.current.textAction,
    onClick: () -> Unit = {},
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    content: @Composable RowScope.() -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.sentryTag("ThemedButton").then(modifier),
        elevation = elevation,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor
        ),
        contentPadding = PaddingValues(
            horizontal = MaterialDimensions.standard16,
            vertical = MaterialDimensions.standard12
        )
    ) {
        content()
    }
}

@Composable
@Deprecated(
    message = "Use modern/ThemedButtonPrimary instead",
    replaceWith = ReplaceWith("ThemedButtonPrimary")
)
fun ThemedTextButton(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalBeekeeperTypes.current.buttonText,
    backgroundColor: Color = LocalModernSemanticColors.current.backgroundAction,
    contentColor: Color = LocalModernSemanticColors.current.textAction,
    onClick: () -> Unit = {},
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
) {
    ThemedButton(
        modifier = Modifier.sentryTag("ThemedTextButton").then(modifier),
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        onClick = onClick,
        elevation = elevation,
    ) {
        // The label gets its own tag, apart from the one already on the button's modifier chain.
        Text(
            text = text,
            modifier = Modifier.sentryTag("ThemedTextButton"),
            style = textStyle,
        )
    }
}

/**
 * Button with the action colors swapped: action text color as background, action background color as content.
 */
@Composable
@Deprecated(
    message = "Use modern/ThemedButtonTertiary instead",
    replaceWith = ReplaceWith("ThemedButtonTertiary")
)
fun ThemedButtonReverse(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit
) {
    // The reverse colors are fixed to the swapped action pair and no color parameters are exposed.
    // Passing a null elevation gives a flat button with no shadow.
    ThemedButton(
        modifier = Modifier.sentryTag("ThemedButtonReverse").then(modifier),
        backgroundColor = LocalModernSemanticColors.current.textAction,
        contentColor = LocalModernSemanticColors.current.backgroundAction,
        onClick = { onClick() },
        elevation = null,
    ) {
        content()
    }
}

@Composable
@Deprecated(
    message = "Use modern/ThemedButtonTertiary instead",
    replaceWith = ReplaceWith("ThemedButtonTertiary")
)
fun ThemedTextButtonReverse(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalBeekeeperTypes.current.buttonText,
    onClick: () -> Unit = {}
) {
    // No color or elevation parameters are exposed, so this button always uses the swapped colors
    // and the flat style from ThemedButtonReverse.
    ThemedButtonReverse(
        modifier = Modifier.sentryTag("ThemedTextButtonReverse").then(modifier),
        onClick = onClick
    ) {
        Text(
            text = text,
            modifier = Modifier.sentryTag("ThemedTextButtonReverse"),
            style = textStyle
        )
    }
}

@Preview
@Composable
private fun ThemedButtonReversePreview() {
    // The preview wrapper provides the theme that the default colors and text styles are read
    // from.
    ModernBeekeeperComposePreview {
        ThemedButtonReverse(
            modifier = Modifier.fillMaxWidth(0.5f),
            onClick = {}
        ){
            Text("Label")
        }
    }
}

@Preview
@Composable
private fun ThemedButtonPreview() {
    ModernBeekeeperComposePreview {
        ThemedButton(
            modifier = Modifier.fillMaxWidth(0.5f),
            onClick = {}
        ){
            Text("Label")
        }
    }
}
