package ch.beekeeper.sdk.ui.customviews.composable.modern.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag

/**
 * ProfileAvatar from a fixed remote image URL; tagged "<anonymous>" for Sentry.
 */
@Suppress("ktlint")
internal val ProfileAvatarLambda7: @Composable () -> Unit =
  @Composable { ProfileAvatar(
        modifier = Modifier.sentryTag("<anonymous>"),
        avatarUrl = "https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png",
      ) }
