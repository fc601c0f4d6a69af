/*
 * Puts Jetpack Compose content inside fragments and sends fragment UI actions on to the host
 * activity. makeComposeView wraps the given content in BeekeeperComposeTheme inside a new
 * ComposeView. BaseComposeFragment returns that view from onCreateView, using the content its
 * subclass supplies, the inherited tenant colors and its modern-style flag.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.theme.compose.ComposeModernTenantColors
import ch.beekeeper.sdk.ui.theme.compose.BeekeeperComposeTheme
import com.google.android.material.snackbar.Snackbar

/**
 * Does nothing when the fragment has no activity or the activity is not a BaseActivity.
 */
fun Fragment.handleSharedEvent(event: ViewEvent) {
    (activity as? BaseActivity)?.handleSharedEvent(event)
}

/**
 * Shows [message] in a snackbar on the host activity, where it stays when this fragment goes.
 */
fun Fragment.showSnackbar(message: String) {
    activity?.findViewById<View>(android.R.id.content)?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
}

@Suppress("LongParameterList")
internal fun Fragment.makeComposeView(
    content: @Composable () -> Unit,
    colors: ComposeModernTenantColors,
    useModernStyle: Boolean,
): View {
    return ComposeView(requireContext())
        .apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which in a
            // fragment is its view lifecycle, rather than when the view is detached from the
            // window.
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

/**
 * A fragment whose view is the Compose [content], in the tenant's theme.
 */
abstract class BaseComposeFragment : BaseFragment() {

    /**
     * Subclasses override this to render their content in the modern theme style.
     */
    open val useModernStyle: Boolean = false

    abstract val content: @Composable () -> Unit

    /**
     * onCreateView below builds the view in code, so no layout resource is given.
     */
    override val layoutResource: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        makeComposeView(content, colors.composeModernTenantColors, useModernStyle)
}
