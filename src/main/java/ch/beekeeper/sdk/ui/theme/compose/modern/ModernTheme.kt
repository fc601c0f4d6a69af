/*
 * Wraps app content in a fixed stack of nested composable wrappers under MaterialTheme, and only
 * ModernBeekeeperColors receives the tenant colors. The preview helper builds the same theme from
 * a default-constructed ComposeModernTenantColors and puts the content on a Surface tagged for
 * Sentry.
 */
package ch.beekeeper.sdk.ui.theme.compose.modern

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ch.beekeeper.sdk.ui.theme.compose.AppDimensions
import ch.beekeeper.sdk.ui.theme.compose.ComposeModernTenantColors
import io.sentry.compose.SentryModifier.sentryTag

@Composable
fun ModernBeekeeperComposeTheme(
    tenantColors: ComposeModernTenantColors,
    content: @Composable () -> Unit,
) {
    // Each wrapper encloses the ones below it, so content() runs inside all of them, and
    // reordering changes which wrappers sit inside which.
    MaterialTheme {
        ModernSemanticColors {
            ModernAppRipple {
                ModernViewConfiguration {
                    AppDimensions {
                        ModernBeekeeperColors(tenantColors) {
                            ModernBeekeeperTypography {
                                content()
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ModernBeekeeperComposePreview(
    content: @Composable () -> Unit,
) {
    ModernBeekeeperComposeTheme(ComposeModernTenantColors()) {
        Surface(
            modifier = Modifier.sentryTag("ModernBeekeeperComposePreview"),
            color = LocalModernSemanticColors.current.surface,
        ) {
            content()
        }
    }
}
