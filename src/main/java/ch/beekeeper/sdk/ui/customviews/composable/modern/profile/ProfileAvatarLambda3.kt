/*
 * Stores a composable that renders DefaultProfileAvatar with its default arguments.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern.profile

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal val ProfileAvatarLambda3: @Composable () -> Unit =
  @Composable { DefaultProfileAvatar() }
