package ch.beekeeper.sdk.ui.theme.compose

import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.ui.utils.compose.ImmutableWrapper

/**
 * Signed out: images then load without the session's headers.
 */
val LocalUserSessionCredentialsDefault: ImmutableWrapper<UserCredentials> = ImmutableWrapper(UserCredentials())
