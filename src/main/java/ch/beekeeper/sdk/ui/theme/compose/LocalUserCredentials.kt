/*
 * Shares session credentials through the composition: readers of LocalUserSessionCredentials get
 * the nearest value set by UserSessionCredentials, else LocalUserSessionCredentialsDefault.
 */
package ch.beekeeper.sdk.ui.theme.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.ui.utils.compose.ImmutableWrapper

/**
 * With compositionLocalOf, a changed wrapper recomposes only the composables that read it.
 */
@Suppress("CompositionLocalAllowlist")
val LocalUserSessionCredentials: ProvidableCompositionLocal<ImmutableWrapper<UserCredentials>> =
    compositionLocalOf { LocalUserSessionCredentialsDefault }

/**
 * Provides the given session [credentials] to [content] through [LocalUserSessionCredentials].
 */
@Composable
fun UserSessionCredentials(
    credentials: ImmutableWrapper<UserCredentials> = ImmutableWrapper(UserCredentials()),
    content: @Composable () -> Unit
) {
    // If the caller passes no credentials, content sees a wrapper around a new UserCredentials(),
    // not the value from an outer provider.
    CompositionLocalProvider(LocalUserSessionCredentials provides credentials) { content() }
}
