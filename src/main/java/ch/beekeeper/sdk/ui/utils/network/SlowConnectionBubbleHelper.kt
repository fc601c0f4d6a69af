/*
 * Puts a fixed Compose bubble into the container once, then changes only the container's
 * visibility, driven by the web view's loading states. A switchMap turns each loading start into a
 * delayed show and each stop into an immediate hide. The subscription lasts until the lifecycle
 * owner's onDestroy.
 */
package ch.beekeeper.sdk.ui.utils.network

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.WebView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Shows a "slow connection" bubble in [container] while a page of [webView] takes longer than
 * [SLOW_AFTER_MS] to load, until [owner] is destroyed.
 */
class SlowConnectionBubbleHelper(
    private val owner: LifecycleOwner,
    private val webView: WebView,
    private val container: ComposeView,
) {

    fun setup() {
        container.setContent {
            // RoundedCornerShape(50) is a percentage, so the ends stay fully rounded whatever the
            // text width.
            Surface(shape = RoundedCornerShape(50), color = Color(0xE6333333), contentColor = Color.White) {
                Text(
                    text = stringResource(R.string.label_slow_connection),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
        // switchMap drops the pending timer whenever a new loading value arrives, so only the
        // latest state decides visibility. The container's visibility is left as it was until
        // loadingStates first emits.
        val subscription = webView.loadingStates
            .switchMap { loading ->
                if (loading) {
                    // Example: if loading starts at 0 ms and ends at 3,000 ms, the timer is
                    // dropped and the bubble never shows; if it ends at 7,000 ms, the bubble shows
                    // at 5,000 and hides at 7,000.
                    Observable.timer(SLOW_AFTER_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map { true }
                } else {
                    Observable.just(false)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { container.isVisible = it }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Disposing also cancels a pending timer. Each setup call adds its own
                // subscription and observer, so it is meant to run once per view.
                subscription.dispose()
            }
        })
    }

    private companion object {
        const val SLOW_AFTER_MS = 5_000L
    }
}
