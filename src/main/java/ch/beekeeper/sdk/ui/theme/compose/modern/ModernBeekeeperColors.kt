/*
 * Provides tenant colors to wrapped content and derives text selection colors from them, so text
 * selection inside that content follows the tenant palette.
 */
package ch.beekeeper.sdk.ui.theme.compose.modern

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import ch.beekeeper.sdk.ui.theme.compose.ComposeModernTenantColors
import ch.beekeeper.sdk.ui.theme.compose.LocalModernTenantColors

@Composable
fun ModernBeekeeperColors(
    tenantColors: ComposeModernTenantColors,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalModernTenantColors provides tenantColors) {
        // Nested inside the tenant provider; by TextSelectionColors' parameter order, tenant400
        // colors the selection handles and tenant200 the selection background.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                tenantColors.tenant400,
                tenantColors.tenant200
            )
        ) {
            content()
        }
    }
}
