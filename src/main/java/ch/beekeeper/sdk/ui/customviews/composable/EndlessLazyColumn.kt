/*
 * Shows a vertically scrolling list that asks its caller for more data when the user scrolls to
 * the end. The scroll state feeds a derived bottom flag that calls onReachedBottom unless loading
 * is in progress. The bottom overscroll handler receives the same scroll state and loading flag.
 * While isLoadingMore is true, a loading row follows the items.
 */
package ch.beekeeper.sdk.ui.customviews.composable

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList
import ch.beekeeper.sdk.ui.utils.compose.modifiers.detectBottomOverscroll
import ch.beekeeper.sdk.ui.utils.compose.reachedBottom

@Composable
fun <T> EndlessLazyColumn(
    items: ImmutableList<T>,
    itemKey: (T) -> Any,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
    modifier: Modifier = Modifier,
    isLoadingMore: Boolean = false,
    listState: LazyListState = rememberLazyListState(),
    loadingItem: @Composable () -> Unit = {},
    onReachedBottom: () -> Unit = {},
    onBottomOverscroll: () -> Unit = {},
) {
    // derivedStateOf signals a change only when reachedBottom() flips, not on every scroll frame.
    val isReachedBottom by remember { derivedStateOf { listState.reachedBottom() } }
    val isLoading = remember(isLoadingMore) { isLoadingMore }

    // Keyed on the flag, the effect reruns only on a change, so onReachedBottom fires once each
    // time the bottom is reached.
    LaunchedEffect(isReachedBottom) {
        if (isReachedBottom && !isLoading) {
            onReachedBottom()
        }
    }

    LazyColumn(
        modifier = modifier
            .detectBottomOverscroll(listState, isLoading, onBottomOverscroll),
        state = listState,
    ) {
        // Keys from itemKey must be unique, because LazyColumn rejects duplicate keys.
        itemsIndexed(
            items = items.data,
            key = { _, item -> itemKey(item) },
        ) { index, item ->
            itemContent(index, item)
        }

        if (isLoading) {
            item {
                loadingItem()
            }
        }
    }
}
