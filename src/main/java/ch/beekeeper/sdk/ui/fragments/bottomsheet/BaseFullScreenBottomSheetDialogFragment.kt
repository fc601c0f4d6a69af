package ch.beekeeper.sdk.ui.fragments.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.dialogs.ShownDialog
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.fragments.makeComposeView
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * A bottom sheet that fills the screen and shows the Compose [content], in the tenant's theme.
 * It keeps at most one dialog of its own ([updateDialogState]).
 */
abstract class BaseFullScreenBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var colors: BeekeeperColors

    open val useModernStyle: Boolean = false

    abstract val content: @Composable () -> Unit

    private val shownDialog = ShownDialog()

    abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        makeComposeView(content, colors.composeModernTenantColors, useModernStyle).apply {
            minimumHeight = resources.displayMetrics.heightPixels
        }

    override fun onDestroyView() {
        shownDialog.dismiss()
        super.onDestroyView()
    }

    /**
     * [ViewEvent.Close] closes the sheet; the host activity gets the other events.
     */
    open fun handleSharedEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.Close -> dismiss()
            else -> (activity as? BaseActivity)?.handleSharedEvent(event)
        }
    }

    /**
     * Shows the dialog of [dialogConfig], updates it in place when it is already shown, or
     * dismisses the dialog when [dialogConfig] is null. Not before the sheet itself shows (started),
     * as a dialog shown earlier would lie beneath the sheet.
     */
    fun updateDialogState(dialogConfig: DialogConfig?, actionListener: WithDialog) {
        lifecycleScope.launch {
            withStarted { shownDialog.update(requireContext(), dialogConfig, actionListener, colors) }
        }
    }
}
