/*
 * Keeps a Box-scoped composable lambda with an empty body, so it emits nothing.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern.profile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal val ProfileAvatarLambda1: @Composable BoxScope.() -> Unit = { }
