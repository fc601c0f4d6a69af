package ch.beekeeper.sdk.ui.utils.extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import ch.beekeeper.sdk.ui.utils.animation.AnimationUtils
import com.google.android.material.appbar.AppBarLayout

/**
 * [View.VISIBLE] or [View.GONE].
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Fades this view out and hides it, then calls [onEnd].
 */
fun <T : View> T.fadeOut(onEnd: (T) -> Unit = {}) {
    AnimationUtils.fadeOut(this) { onEnd(this) }
}

/**
 * Keeps the bar's content below a status bar the screen draws behind.
 */
fun AppBarLayout.setupForTransparentStatusBar() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        insets
    }
}
