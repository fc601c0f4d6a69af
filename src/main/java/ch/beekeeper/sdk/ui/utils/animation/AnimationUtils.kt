package ch.beekeeper.sdk.ui.utils.animation

import android.view.View

object AnimationUtils {

    private const val DURATION_MS = 200L

    /**
     * Shows [view], fading it in from where it stands.
     */
    fun fadeIn(view: View) {
        view.animate().cancel()
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        view.animate().alpha(1f).setDuration(DURATION_MS)
    }

    /**
     * Fades [view] out, then hides it ([View.GONE]) and calls [onEnd]; not if a fade in comes
     * first.
     */
    fun fadeOut(view: View, onEnd: () -> Unit = {}) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction {
            view.visibility = View.GONE
            onEnd()
        }
    }
}
