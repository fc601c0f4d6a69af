package ch.beekeeper.sdk.core.utils.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * Fades a drawable in when it comes from the network or disk, not when it comes from memory.
 */
class CrossFadeTransitionFactory(private val isCrossFadeEnabled: Boolean) : TransitionFactory<Drawable> {

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> =
        if (dataSource == DataSource.MEMORY_CACHE) {
            NoTransition.get()
        } else {
            DrawableCrossFadeTransition(DURATION_MS, isCrossFadeEnabled)
        }

    private companion object {
        const val DURATION_MS = 300
    }
}
