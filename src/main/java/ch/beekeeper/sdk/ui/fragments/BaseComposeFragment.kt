package ch.beekeeper.sdk.ui.fragments

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.theme.compose.ComposeModernTenantColors
import ch.beekeeper.sdk.ui.theme.compose.BeekeeperComposeTheme

/**
 * Does nothing when the fragment is detached or its host is not a BaseActivity.
 */
fun Fragment.handleSharedEvent(event: ViewEvent) {
    (activity as? BaseActivity)?.handleSharedEvent(event)
}

@Suppress("LongParameterList")
internal fun Fragment.makeComposeView(
    content: @Composable () -> Unit,
    colors: ComposeModernTenantColors,
    useModernStyle: Boolean,
): View {
    return ComposeView(requireContext())
        .apply {
            // Ties disposal of the composition to the view tree lifecycle. For a fragment that is
            // its view lifecycle, so the composition survives window detach but not view
            // destruction.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BeekeeperComposeTheme(
                    colors,
                    useModernStyle,
                ) {
                    content()
                }
            }
        }
}
