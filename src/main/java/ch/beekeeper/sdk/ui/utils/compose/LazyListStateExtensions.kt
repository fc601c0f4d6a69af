package ch.beekeeper.sdk.ui.utils.compose

import androidx.compose.foundation.lazy.LazyListState

/**
 * True when the list's last item is on screen.
 */
fun LazyListState.reachedBottom(): Boolean {
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
    return lastVisible.index >= layoutInfo.totalItemsCount - 1
}
