/*
 * Draws a post's reaction summary in one row: up to three emojis from the collection, followed by
 * an animated total in compact form.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.reactions.views

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ch.beekeeper.sdk.core.utils.NumberFormatter
import ch.beekeeper.sdk.ui.customviews.composable.modern.AnimatedCounter
import ch.beekeeper.sdk.ui.domains.streams.posts.reactions.models.ReactionCollection
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

/**
 * Number of emojis shown. With fewer reactions, take returns all of them, and with none the text
 * is empty.
 */
private const val SHOWN_REACTIONS = 3

/**
 * The emojis of the most given reactions, then the number of all reactions.
 */
@Composable
fun PostInteractionsStatsView(
    modifier: Modifier = Modifier,
    reactionSum: Int,
    reactionStats: ReactionCollection,
    canAnimate: Boolean = true,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Whichever reactions come first in the collection are shown, joined with no separator, so
        // the ordering is set by the caller.
        Text(reactionStats.items.take(SHOWN_REACTIONS).joinToString("") { it.reaction.emoji })
        // The total is reactionSum as passed, not a sum over the items. label gets its compact
        // text and value the raw number.
        AnimatedCounter(
            label = NumberFormatter.compact(reactionSum),
            value = reactionSum,
            style = LocalModernBeekeeperTypography.current.bodySmall(),
            color = LocalModernSemanticColors.current.textSecondary,
            modifier = Modifier.padding(start = MaterialDimensions.standard4).testTag("PostInteractionsStatsSum"),
            canAnimate = canAnimate,
        )
    }
}
