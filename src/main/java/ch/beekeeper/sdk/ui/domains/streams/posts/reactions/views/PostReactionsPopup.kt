package ch.beekeeper.sdk.ui.domains.streams.posts.reactions.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toOffset
import ch.beekeeper.sdk.ui.domains.streams.posts.reactions.models.ReactionCollection
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

/**
 * Keeps the last pointer event of the gesture that opened the reaction popup, so the popup can
 * follow the finger that is still down.
 */
class PopupPointerEventProcessor {

    data class PointerEvent(val eventType: PointerEventType, val pointerPositionInWindow: Offset)

    var lastEvent by mutableStateOf<PointerEvent?>(null)
        private set

    fun onPointerEvent(event: PointerEvent) {
        lastEvent = event
    }
}

object PopupWindowMarginsProvider {

    /** No margins: the popup may use the whole window. */
    fun fixed(): IntRect = IntRect.Zero
}

/**
 * The reactions to choose from. The one under the finger of the gesture that opened the popup is
 * enlarged and chosen when the finger lifts; a tap chooses one as well. [onReactionSelected] gets
 * the reaction's key.
 */
@Composable
fun PostReactionsPopup(
    reactions: ReactionCollection,
    anchorPositionInWindow: State<IntOffset>,
    onReactionSelected: ((String) -> Unit)?,
    processor: PopupPointerEventProcessor,
) {
    val itemBounds = remember { mutableStateMapOf<String, Rect>() }
    // An event from before the popup opened belongs to an earlier gesture.
    val eventBeforeOpening = remember { processor.lastEvent }
    val event = processor.lastEvent?.takeIf { it !== eventBeforeOpening }
    val hovered = event?.let {
        val inPopup = it.pointerPositionInWindow - anchorPositionInWindow.value.toOffset()
        itemBounds.entries.firstOrNull { (_, bounds) -> bounds.contains(inPopup) }?.key
    }
    LaunchedEffect(event) {
        if (event?.eventType == PointerEventType.Release && hovered != null) onReactionSelected?.invoke(hovered)
    }
    Row(
        modifier = Modifier
            .shadow(MaterialDimensions.standard4, RoundedCornerShape(MaterialDimensions.standard24))
            .background(LocalModernSemanticColors.current.surface, RoundedCornerShape(MaterialDimensions.standard24))
            .padding(horizontal = MaterialDimensions.standard8, vertical = MaterialDimensions.standard4)
            .testTag("PostReactionsPopup"),
    ) {
        reactions.items.forEach { item ->
            val key = item.reaction.key
            Text(
                text = item.reaction.emoji,
                fontSize = if (key == hovered) 36.sp else 28.sp,
                modifier = Modifier
                    .onGloballyPositioned { itemBounds[key] = it.boundsInRoot() }
                    .clickable { onReactionSelected?.invoke(key) }
                    .padding(MaterialDimensions.standard4)
                    .testTag("PostReactionsPopup_$key"),
            )
        }
    }
}
