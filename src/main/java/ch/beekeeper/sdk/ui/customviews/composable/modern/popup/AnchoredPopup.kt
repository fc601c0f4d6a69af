/*
 * Shows a popup above an anchor layout while AnchoredPopupState's flag is set. A
 * PopupPositionProvider puts the popup's bottom edge on the anchor's top, clamps it inside the
 * window margins and reports each computed position; the content then scales up from its
 * bottom-left corner.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern.popup

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider

@Stable
class AnchoredPopupState {
    private val visible = mutableStateOf(false)

    val isVisible: Boolean
        get() = visible.value

    /**
     * The popup never calls this itself; hiding it on dismissal needs the caller to call
     * setVisible(false) from onDismissRequest.
     */
    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }
}

/**
 * While [state] is visible, shows [content] in a popup above the layout it is placed in, moved by
 * [offset] and kept inside the window less the margins of [windowMarginsProvider] (left, top,
 * right, bottom). It grows in from [sizeFraction] of its size. Its place in the window goes to
 * [onPopupPositionInWindowChange].
 */
@Composable
fun AnchoredPopup(
    state: AnchoredPopupState,
    onDismissRequest: () -> Unit,
    sizeFraction: Float,
    offset: DpOffset,
    windowMarginsProvider: () -> IntRect,
    onPopupPositionInWindowChange: (IntOffset) -> Unit,
    content: @Composable () -> Unit,
) {
    // Leaving early drops the popup from composition along with its remembered scale, so each new
    // showing replays the grow animation from sizeFraction.
    if (!state.isVisible) return
    val offsetPx = with(LocalDensity.current) { IntOffset(offset.x.roundToPx(), offset.y.roundToPx()) }
    // Lets the remembered provider call the latest lambdas without being rebuilt.
    val margins by rememberUpdatedState(windowMarginsProvider)
    val onPosition by rememberUpdatedState(onPopupPositionInWindowChange)
    val positionProvider = remember(offsetPx) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                val bounds = margins()
                // maxOf keeps this bound at least the lower one, as coerceIn requires: window
                // 1080, margins 16, popup width 300 gives 764; width 1100 gives -36, raised to 16.
                val maxX = maxOf(bounds.left, windowSize.width - bounds.right - popupContentSize.width)
                val maxY = maxOf(bounds.top, windowSize.height - bounds.bottom - popupContentSize.height)
                // Anchor top 900, popup height 200 and y offset 0 give 692 before clamping; each
                // result also goes to onPosition.
                return IntOffset(
                    (anchorBounds.left + offsetPx.x).coerceIn(bounds.left, maxX),
                    (anchorBounds.top - popupContentSize.height + offsetPx.y).coerceIn(bounds.top, maxY),
                ).also(onPosition)
            }
        }
    }
    Popup(popupPositionProvider = positionProvider, onDismissRequest = onDismissRequest) {
        val scale = remember { Animatable(sizeFraction) }
        LaunchedEffect(Unit) { scale.animateTo(1f) }
        Box(
            Modifier.graphicsLayer {
                // The scale is read in the layer block, so animation frames redraw only the layer;
                // layout size stays full, so positioning always uses the final size.
                scaleX = scale.value
                scaleY = scale.value
                transformOrigin = TransformOrigin(0f, 1f)
            },
        ) { content() }
    }
}
