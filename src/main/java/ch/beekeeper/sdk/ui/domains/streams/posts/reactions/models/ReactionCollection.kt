package ch.beekeeper.sdk.ui.domains.streams.posts.reactions.models

import androidx.compose.runtime.Immutable
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.ReactionSummaryUIModel

/**
 * Reactions with their names and counts, in the order they are shown.
 */
@Immutable
data class ReactionCollection(val items: List<ReactionSummaryUIModel>)
