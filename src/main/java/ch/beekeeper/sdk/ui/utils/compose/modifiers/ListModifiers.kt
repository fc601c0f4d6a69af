/*
 * Compose modifiers for lists and touch: one reports a drag past a list's end through nested
 * scrolling, one watches raw pointer events, and one makes an element clickable without a ripple.
 */
package ch.beekeeper.sdk.ui.utils.compose.modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Calls [onBottomOverscroll] while the user drags the list up past its end, unless it is loading.
 */
fun Modifier.detectBottomOverscroll(
    listState: LazyListState,
    isLoading: Boolean,
    onBottomOverscroll: () -> Unit,
): Modifier = composed {
    // rememberUpdatedState lets the connection, which is remembered only per list state, read the
    // latest loading flag and callback without being rebuilt.
    val loading by rememberUpdatedState(isLoading)
    val callback by rememberUpdatedState(onBottomOverscroll)
    val connection = remember(listState) {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // A negative available y is upward drag the list could not use, and
                // canScrollForward false confirms the list is at its end; the callback can fire on
                // each frame of one drag.
                if (source == NestedScrollSource.UserInput && available.y < 0 && !listState.canScrollForward && !loading) {
                    callback()
                }
                // Returns zero so none of the leftover scroll is consumed and parents still get
                // it.
                return Offset.Zero
            }
        }
    }
    nestedScroll(connection)
}

/**
 * Reports each pointer event on the element (type and position in it) without consuming it, so
 * the element's own gestures still get it.
 */
fun Modifier.trackPointerMovement(onEvent: (type: PointerEventType, offset: Offset) -> Unit): Modifier =
    pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                // The Initial pass sees each event before the element's later handlers, and
                // nothing here consumes it.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                // Only the first pointer is reported; other fingers in a multi-touch are skipped.
                event.changes.firstOrNull()?.let { onEvent(event.type, it.position) }
            }
        }
    }

fun Modifier.clickableWithoutRipple(interactionSource: MutableInteractionSource, onClick: () -> Unit): Modifier =
    clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
