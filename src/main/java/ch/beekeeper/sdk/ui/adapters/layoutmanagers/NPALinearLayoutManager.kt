package ch.beekeeper.sdk.ui.adapters.layoutmanagers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A linear layout manager without predictive item animations, which may fail when an adapter's
 * items change between layouts.
 */
class NPALinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
