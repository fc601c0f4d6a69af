/*
 * Shares a tenant color scheme through the composition: readers get the nearest value set by
 * TenantColors, else LocalModernTenantColorsDefault.
 */
package ch.beekeeper.sdk.ui.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * compositionLocalOf tracks reads, so providing a new scheme recomposes only the composables that
 * read it.
 */
@Suppress("CompositionLocalAllowlist")
val LocalModernTenantColors: ProvidableCompositionLocal<ComposeModernTenantColors> =
    compositionLocalOf { LocalModernTenantColorsDefault }

/**
 * Composable that provides the given [ComposeModernTenantColors] to [content] through [LocalModernTenantColors].
 */
@Composable
fun TenantColors(
    tenantColors: ComposeModernTenantColors,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalModernTenantColors provides tenantColors) { content() }
}
