/*
 * Draws the profiles who gave one reaction as an endless list. UsersReactionList adapts a
 * ProfileReactionsUIModel to ProfileList and calls loadMore only while hasMore is true.
 * ProfileList hands paging and the loading row to EndlessLazyColumn, and ProfileRow draws one
 * profile and reports taps. No state is kept here: the list changes only when a new model is
 * passed in.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ch.beekeeper.clients.shared.sdk.components.profiles.models.ProfileUIModel
import ch.beekeeper.sdk.ui.customviews.composable.EndlessLazyColumn
import ch.beekeeper.sdk.ui.customviews.composable.modern.profile.ProfileAvatar
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.ProfileReactionsUIModel
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList

/**
 * The profiles of a reaction; reaching the end loads more while some are missing.
 */
@Composable
fun UsersReactionList(
    modifier: Modifier = Modifier,
    usersReactionModel: ProfileReactionsUIModel,
    loadMore: () -> Unit,
    onProfileClicked: (ProfileUIModel) -> Unit,
) {
    // Reaching the bottom once all of the counted profiles are loaded does nothing, so scrolling
    // to the end of a full list sends no request.
    ProfileList(
        modifier = modifier,
        profiles = ImmutableList(usersReactionModel.data),
        isLoadingMore = usersReactionModel.isLoading,
        onReachedBottom = { if (usersReactionModel.hasMore) loadMore() },
        onProfileClicked = onProfileClicked,
    )
}

/**
 * A list of profiles (avatar, name, job title), endless through [onReachedBottom].
 */
@Composable
fun ProfileList(
    profiles: ImmutableList<ProfileUIModel>,
    isLoadingMore: Boolean,
    onReachedBottom: () -> Unit,
    onProfileClicked: (ProfileUIModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Items are keyed by profile id so rows keep their identity when pages are appended.
    EndlessLazyColumn(
        modifier = modifier,
        items = profiles,
        itemKey = { it.id.value },
        isLoadingMore = isLoadingMore,
        loadingItem = {
            CircularProgressIndicator(Modifier.padding(MaterialDimensions.standard16))
        },
        onReachedBottom = onReachedBottom,
        itemContent = { _, profile -> ProfileRow(profile, onProfileClicked) },
    )
}

@Composable
private fun ProfileRow(profile: ProfileUIModel, onProfileClicked: (ProfileUIModel) -> Unit) {
    val typography = LocalModernBeekeeperTypography.current
    // The whole row reports the tap with its profile.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onProfileClicked(profile) }
            .padding(horizontal = MaterialDimensions.standard16, vertical = MaterialDimensions.standard8)
            .testTag("ProfileRow"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileAvatar(avatarUrl = profile.avatar, isDeleted = profile.isDeleted, isSuspended = profile.isSuspended)
        Column(Modifier.padding(start = MaterialDimensions.standard12)) {
            Text(profile.name.text, style = typography.body(FontType.MEDIUM))
            // Rows with no job title show only the name, still centred by the row's vertical
            // alignment.
            if (profile.jobTitle.text.isNotEmpty()) {
                Text(profile.jobTitle.text, style = typography.bodySmall(color = LocalModernSemanticColors.current.textSecondary))
            }
        }
    }
}
