/*
 * Shows who reacted to a post as a tabbed, swipeable sheet with one tab and one pager page per
 * reaction entry. A single pager state drives both the tab row and the pager: tapping a tab
 * scrolls the pager, and the pager's current page selects the tab and its colours. Each time the
 * current page changes, the page index goes to `loadPage`. Each page shows either an error state
 * with retry or the paginated profile list, and both route their requests through `loadMore` with
 * that page's entry.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.Reaction
import ch.beekeeper.clients.shared.sdk.components.posts.reactions.models.ReactionSummaryUIModel
import ch.beekeeper.clients.shared.sdk.components.profiles.models.ProfileModel
import ch.beekeeper.clients.shared.sdk.components.profiles.models.ProfileUIModel
import ch.beekeeper.clients.shared.sdk.utils.text.TextUIModel
import ch.beekeeper.sdk.ui.customviews.composable.ErrorComposeState
import ch.beekeeper.sdk.ui.customviews.composable.ErrorStateComponent
import ch.beekeeper.sdk.ui.customviews.composable.ThemedDivider
import ch.beekeeper.sdk.ui.customviews.composable.modern.ThemedButton
import ch.beekeeper.sdk.ui.customviews.composable.modern.popup.BottomSheetContainer
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.ProfileReactionsUIModel
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.ReactionDetailUIModel
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList
import ch.beekeeper.sdk.ui.utils.compose.emptyImmutableList
import ch.beekeeper.sdk.ui.utils.compose.localizable
import kotlinx.coroutines.launch

/**
 * Every parameter has a default, so the screen can be called with no data. `reactions` is indexed
 * by page throughout, so tab N, pager page N and `reactions.data[N]` always refer to the same
 * entry.
 */
@Composable
fun PostReactionsScreen(
    modifier: Modifier = Modifier,
    reactions: ImmutableList<ReactionDetailUIModel> = emptyImmutableList(),
    loadPage: (Int) -> Unit = {},
    loadMore: (reactions: ReactionDetailUIModel) -> Unit = {},
    onProfileClicked: (profile: ProfileUIModel) -> Unit = {},
) {
    // Scope tied to this composition, used only to run the suspending `scrollToPage` from a tab's
    // click handler.
    val coroutineScope = rememberCoroutineScope()
    // The page count is a lambda, so the pager re-reads `reactions.data.size` when the list
    // changes rather than keeping the size from first composition.
    val state = rememberPagerState { reactions.data.size }

    // Showing a swipable list
    BottomSheetContainer(modifier = modifier) {

        // With no entries there is no tab row and no page-tracking effect, so `loadPage` is never
        // called. The pager below still composes, but with a page count of 0 it shows nothing.
        if (reactions.isEmpty()) {
            // Placeholder taking the tab row's place while there are no entries.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            )
        } else {
            // TabState
            LaunchedEffect(state) {
                // `snapshotFlow` emits the current page once at start and then each time it
                // changes, so the first visible page (0) also triggers `loadPage`. The effect is
                // keyed on `state`, so it restarts only if it leaves and re-enters composition,
                // such as after the list turns empty and back; then it reports the current page
                // again.
                snapshotFlow { state.currentPage }
                    .collect { page ->
                        loadPage(page)
                    }
            }

            // `selectedTabIndex` and the indicator both read `state.currentPage`. The tabs come
            // from the same `reactions.data` as the page count, so
            // `tabPositions[state.currentPage]` stays within range while both sizes agree.
            ScrollableTabRow(
                selectedTabIndex = state.currentPage,
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .height(MaterialDimensions.standard44)
                    .testTag("PostReactionsScreenTabRow"),
                backgroundColor = Color.Transparent,
                edgePadding = MaterialDimensions.standard16,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        Modifier.tabIndicatorOffset(tabPositions[state.currentPage]),
                        color = LocalModernSemanticColors.current.backgroundAction
                    )
                },
                divider = {},
            ) {
                // One text button per entry. The selected tab uses the action colour and the
                // others use body text colour, both on a transparent background. A click jumps to
                // the page without animation, and the page change then reaches `loadPage` through
                // the effect above.
                reactions.data.forEachIndexed { index, reaction ->
                    ThemedButton(
                        text = "${reaction.summary.localizable()}",
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = if (index == state.currentPage) LocalModernSemanticColors.current.backgroundAction else LocalModernSemanticColors.current.textBody
                        ),
                        onClick = {
                            // Triggering scroll to index
                            coroutineScope.launch { state.scrollToPage(index) }
                        }
                    )
                }
            }

        }

        // Top Separator
        // Shifted up by 1dp so that it overlaps the bottom edge of the view above
        ThemedDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .offset(y = (-1).dp),
            backgroundColor = LocalModernSemanticColors.current.dividerColor
        )

        // Pages are reached by swiping or through a tab. Each page looks up its own entry by index
        // and closes over it, so a retry or load-more request always names the reaction that page
        // shows.
        HorizontalPager(state = state) { page ->

            val profileReactions = reactions.data[page]

            // A non-null `error` on the page's profiles takes precedence: the list is not shown at
            // all until the error is cleared in the data passed back in.
            if (profileReactions.profiles.error != null) {
                // Retry calls the same `loadMore` as list paging, so the caller handles both with
                // one handler, keyed by the entry.
                ErrorStateComponent(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .testTag("PostReactionsScreenErrrorState"),
                    state = ErrorComposeState(profileReactions.profiles.error.get()),
                    onRetryClicked = { loadMore(profileReactions) }
                )
            } else {
                // No error: show this reaction's profiles. The list asks for further pages through
                // `loadMore`, and profile taps go straight to the caller's `onProfileClicked`.
                UsersReactionList(
                    modifier = Modifier
                        .testTag("PostReactionsScreenList"),
                    usersReactionModel = profileReactions.profiles,
                    loadMore = { loadMore(profileReactions) },
                    onProfileClicked = onProfileClicked
                )
            }
        }
    }
}

/**
 * Renders the screen with an empty list, which takes the placeholder branch: no tabs and no pages.
 */
@Composable
private fun PostReactionsScreenLoadingPreview() {
    ModernBeekeeperComposePreview {
        PostReactionsScreen(reactions = emptyImmutableList())
    }
}

/**
 * Renders the populated case.
 */
@Composable
private fun PostReactionsScreenPreview() {
    ModernBeekeeperComposePreview {
        // Three entries give three tabs and three pages. The first two entries share the same
        // reaction type. Each entry holds two profiles and no error, so every page takes the list
        // branch.
        PostReactionsScreen(
            reactions = ImmutableList(
                mutableListOf(
                    ReactionDetailUIModel(
                        summary = ReactionSummaryUIModel(1, Reaction.LIKE, "Functional"),
                        profiles = ProfileReactionsUIModel(
                            count = 1,
                            data = listOf(
                                ProfileUIModel(
                                    id = ProfileModel.Id("1"),
                                    avatar = null,
                                    name = TextUIModel.PlainText("User1"),
                                    jobTitle = TextUIModel.PlainText("Role1")
                                ),
                                ProfileUIModel(
                                    id = ProfileModel.Id("2"),
                                    avatar = null,
                                    name = TextUIModel.PlainText("User2"),
                                    jobTitle = TextUIModel.PlainText("Role2")
                                )
                            )
                        )
                    ),
                    ReactionDetailUIModel(
                        summary = ReactionSummaryUIModel(1, Reaction.LIKE, "Functional"),
                        profiles = ProfileReactionsUIModel(
                            count = 1,
                            data = listOf(
                                ProfileUIModel(
                                    id = ProfileModel.Id("3"),
                                    avatar = null,
                                    name = TextUIModel.PlainText("User3"),
                                    jobTitle = TextUIModel.PlainText("Role3")
                                ),
                                ProfileUIModel(
                                    id = ProfileModel.Id("4"),
                                    avatar = null,
                                    name = TextUIModel.PlainText("User4"),
                                    jobTitle = TextUIModel.PlainText("Role4")
                                )
                            )
                        )
                    ),
                    ReactionDetailUIModel(
                        summary = ReactionSummaryUIModel(1, Reaction.YOLO, "Functional"),
                        profiles = ProfileReactionsUIModel(
                            count = 1,
                            data = listOf(
                                ProfileUIModel(
                                    id = ProfileModel.Id("5"),
                                    avatar = null,
                                    name = TextUIModel.PlainText("User5"),
                                    jobTitle = TextUIModel.PlainText("Role5")
                                ),
                                ProfileUIModel(
                                    id = ProfileModel.Id("6"),
                                    avatar = null,
                                    name = TextUIModel.PlainText("User6"),
                                    jobTitle = TextUIModel.PlainText("Role6")
                                )
                            )
                        )
                    )
                )
            )
        )
    }
}
