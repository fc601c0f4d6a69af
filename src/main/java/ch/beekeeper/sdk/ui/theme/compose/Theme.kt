/*
 * Wraps composable content in a theme: it either hands off to ModernBeekeeperComposeTheme or
 * applies a Material palette and then nests the AppColors, AppDimensions, TenantColors and
 * BeekeeperTypography wrappers around the content.
 */
package ch.beekeeper.sdk.ui.theme.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposeTheme

/**
 * The suggested replacement passes only tenantColors, so callers lose the modern and darkTheme
 * arguments.
 */
@Deprecated(
    message = "Use ModernBeekeeperComposeTheme instead",
    replaceWith = ReplaceWith("ModernBeekeeperComposeTheme(tenantColors) { content() }")
)
@Composable
fun BeekeeperComposeTheme(
    tenantColors: ComposeModernTenantColors,
    modern: Boolean = false,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // When modern is true, darkTheme is ignored and none of the wrappers below are applied.
    if (modern) {
        ModernBeekeeperComposeTheme(tenantColors, content)
        return
    }

    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
    ) {
        // The content is the innermost call, so it runs inside every wrapper and the
        // MaterialTheme.
        AppColors {
            AppDimensions {
                TenantColors(
                    tenantColors = tenantColors,
                ) {
                    BeekeeperTypography {
                        content()
                    }
                }
            }
        }
    }
}

/**
 * Primary is white with black onPrimary, and ComponentLibraryColors.Primary is used only as
 * secondary and secondaryVariant.
 */
private val LightColorPalette: Colors = lightColors(
    primary = ComponentLibraryColors.White,
    primaryVariant = ComponentLibraryColors.GreyLight,
    secondary = ComponentLibraryColors.Primary,
    secondaryVariant = ComponentLibraryColors.Primary,
    background = ComponentLibraryColors.White,
    surface = ComponentLibraryColors.White,
    error = ComponentLibraryColors.Red,
    onPrimary = ComponentLibraryColors.Black,
    onSecondary = ComponentLibraryColors.White,
    onBackground = ComponentLibraryColors.Black,
    onSurface = ComponentLibraryColors.Black,
    onError = Color.White,
)

// The dark theme currently uses the light palette
private val DarkColorPalette = LightColorPalette
