/*
 * Shows a dialog that asks the user to turn on push notifications, drawn with Compose inside a
 * DialogFragment. Dependencies are injected in onCreate, before the view is built, because the
 * Compose content reads the tenant colors. The enable button dismisses the dialog, then either
 * requests the runtime notification permission (Android 13 and later) or opens the system
 * notification settings. The later button calls increase on the permission repository before
 * dismissing.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.customviews.Vector
import ch.beekeeper.sdk.ui.dialogs.ImageAlertDialogView
import ch.beekeeper.sdk.ui.pushnotifications.NotificationPermissionRepository
import ch.beekeeper.sdk.ui.pushnotifications.getNotificationSettingsIntent
import ch.beekeeper.sdk.ui.theme.compose.BeekeeperComposeTheme
import ch.beekeeper.sdk.ui.utils.PermissionManager
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent

import com.google.accompanist.drawablepainter.rememberDrawablePainter

import javax.inject.Inject

internal class PushNotificationAvailabilityFragment : DialogFragment() {

    @Inject
    lateinit var colors: BeekeeperColors

    @Inject
    lateinit var notificationPermissionRepository: NotificationPermissionRepository

    private val permissionManager = PermissionManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so colors and the repository are set before
        // onCreateView or any click handler reads them.
        requireContext().provideUIFragmentSubcomponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            BeekeeperComposeTheme(tenantColors = colors.composeModernTenantColors) {
                ImageAlertDialogView(
                    image = rememberDrawablePainter(
                        drawable = Vector.getVectorDrawable(
                            context = requireContext(),
                            drawableId = R.drawable.illustration_notification_generic,
                            colorInt = colors.link,
                            7
                        )
                    ),
                    title = stringResource(id = R.string.title_prepermission_generic),
                    message = stringResource(id = R.string.label_prepermission_generic),
                    positiveButtonText = stringResource(id = R.string.btn_enable_notifications),
                    negativeButtonText = stringResource(id = R.string.btn_enable_later_notifications),
                    onPositiveButtonClick = ::promptActivatePushNotification,
                    onNegativeButtonClick = ::onDismissLaterClicked,
                    onDismissRequest = ::dismiss
                )
            }
        }
    }

    /**
     * The default window title and background are removed so that only the composed alert shows,
     * with its own shape on a see-through window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features must be requested before content is set, and the fragment view is
        // attached to the dialog only after onCreateDialog returns.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    private fun onDismissLaterClicked() {
        notificationPermissionRepository.increase()
        dismiss()
    }

    /**
     * The dialog is dismissed first in both branches. TIRAMISU is API 33, where notifications need
     * a runtime permission. On older versions there is no such prompt, so the settings screen is
     * opened instead.
     */
    private fun promptActivatePushNotification() {
        dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionManager.requestNotificationPermission()
        } else {
            startActivity(getNotificationSettingsIntent(requireContext()))
        }
    }

    /**
     * Builds a fragment with no arguments, since the dialog needs no input.
     */
    class Builder : FragmentBuilder<PushNotificationAvailabilityFragment> {
        override fun build() = PushNotificationAvailabilityFragment()
    }

    companion object {
        const val TAG = "PushNotificationAvailabilityFragment"
    }
}
