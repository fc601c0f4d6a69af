package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions

import androidx.compose.runtime.Immutable
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.ReactionSummaryUIModel
import ch.beekeeper.clients.shared.sdk.components.profiles.models.ProfileUIModel
import ch.beekeeper.sdk.ui.utils.compose.ImmutableWrapper

/**
 * One reaction of a post and the profiles who gave it.
 */
@Immutable
data class ReactionDetailUIModel(
    val summary: ReactionSummaryUIModel,
    val profiles: ProfileReactionsUIModel,
)

/**
 * The profiles loaded so far of the [count] who gave a reaction, or the error of the last load.
 */
@Immutable
data class ProfileReactionsUIModel(
    val count: Int,
    val data: List<ProfileUIModel>,
    val error: ImmutableWrapper<Throwable>? = null,
    val isLoading: Boolean = false,
) {
    val hasMore: Boolean
        get() = data.size < count
}
