/*
 * Builds the enter and exit animations for Compose visibility and content changes, pairing a fade
 * with either a vertical size change or a scale.
 */
package ch.beekeeper.sdk.ui.utils.compose

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.ui.Alignment

object TransitionUtils {

    /**
     * By default the bottom edge stays fixed while the height grows; fadeOutAndShrink with the
     * same alignment undoes it.
     */
    fun fadeInAndExpand(alignment: Alignment.Vertical = Alignment.Bottom): EnterTransition =
        fadeIn() + expandVertically(expandFrom = alignment)

    fun fadeOutAndShrink(alignment: Alignment.Vertical = Alignment.Bottom): ExitTransition =
        fadeOut() + shrinkVertically(shrinkTowards = alignment)

    fun fadeAndZoomIn(): EnterTransition = fadeIn() + scaleIn()

    fun fadeAndZoomOut(): ExitTransition = fadeOut() + scaleOut()

    /**
     * Swaps the content at once, with no enter or exit animation.
     */
    fun noTransition(): ContentTransform = EnterTransition.None togetherWith ExitTransition.None
}
