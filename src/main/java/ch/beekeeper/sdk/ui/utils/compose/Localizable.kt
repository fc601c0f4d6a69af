/*
 * Turns localizable texts into plain strings for Compose, resolving them against the context of
 * the current composition, and wraps strings as localizables.
 */
package ch.beekeeper.sdk.ui.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.ReactionSummaryUIModel
import ch.beekeeper.sdk.core.utils.NumberFormatter
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.TextLocalizable

/**
 * toString drops any styling in the localized text.
 */
@Composable
fun Localizable.localizable(): String = localize(LocalContext.current).toString()

/**
 * The reaction's emoji and count, such as "👍 12".
 */
fun ReactionSummaryUIModel.localizable(): String = "${reaction.emoji} ${NumberFormatter.compact(count)}"

@Composable
@JvmName("localizableOf")
fun localizable(localizable: Localizable): String = localizable.localizable()

/**
 * The string is kept as it is and needs no resources.
 */
fun String.localizable(): Localizable = TextLocalizable(this)
