/*
 * Loads a server-rendered QR onboarding page for one user into an authenticated web view. The
 * Builder stores the user id in the fragment arguments, and loadUrl reads it to build the page
 * URL. onViewCreated links the web view's loading-state and URL-event streams to the loading
 * indicator and an error dialog, and sets up the slow-connection bubble. The page is loaded again
 * on every onStart, and the retry button in the error dialog calls the same loadUrl.
 */
package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView

import ch.beekeeper.sdk.core.network.HttpHeaderBuilder
import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.WebView
import ch.beekeeper.sdk.ui.dialogs.showIfPossible
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.utils.network.SlowConnectionBubbleHelper
import ch.beekeeper.sdk.ui.utils.restarter.RestarterUtil

import kotterknife.bindView

/**
 * A [Fragment] subclass to show a QR code for onboarding
 */
internal class QrOnboardingFragment : BaseWebViewFragment() {

    private val userId: String by bindArgument(ARG_USER_ID)
    override val layoutResource: Int = R.layout.qr_onboarding_fragment
    private val slowConnectionBubbleContainer: ComposeView by bindView(R.id.slow_connection_bubble_container)
    /**
     * This is lazy because viewLifecycleOwner and the bound views exist only after the view is
     * created. Its first use is in onViewCreated.
     */
    private val slowConnectionBubbleHelper: SlowConnectionBubbleHelper by lazy {
        SlowConnectionBubbleHelper(
            viewLifecycleOwner,
            webView,
            slowConnectionBubbleContainer
        )
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no web view is available, none of the listeners or the bubble are set up, and
        // loadUrl makes the same check.
        if (!isWebViewAvailable) {
            return
        }

        destroyer.own(webView)

        // The isAdded check keeps late loading events from touching the UI after the fragment is
        // detached.
        viewRestarter.own(RestarterUtil.attach(webView.loadingStates) { isLoading ->
            if (isAdded) {
                if (isLoading) showLoading() else hideLoading()
            }
        })

        // Only Failed events are acted on. Any other URL event is ignored.
        viewRestarter.own(RestarterUtil.attach(webView.urlEvents) { urlEvent ->
            when (urlEvent) {
                is WebView.UrlEvent.Failed -> showError()
                else -> { /* ignored */
                }
            }
        })

        setupSlowConnectionBubble()
    }

    private fun setupSlowConnectionBubble() {
        slowConnectionBubbleHelper.setup()
    }

    private fun showError() {
        // requireContext would throw if the fragment is not attached, so the dialog is skipped in
        // that case.
        if (!isAdded) return
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
            .setMessage(R.string.error_failed_to_generate_qr_code)
            .setPositiveButton(
                R.string.btn_retry
            ) { _, _ -> loadUrl() }
            .setNegativeButton(
                R.string.btn_cancel
            ) { _, _ -> finish() }
        showIfPossible(alertDialogBuilder)
    }

    override fun onStart() {
        super.onStart()
        // Loading here rather than in onViewCreated means the page is fetched again each time the
        // fragment returns to the started state.
        loadUrl()
    }

    private fun loadUrl() {
        if (!isWebViewAvailable) {
            return
        }
        // appendEncodedPath adds URL_PATH as written, while appendPath encodes userId. For
        // example, a userId of "a b" gives base/qr-onboarding/a%20b.
        val url = BeekeeperUrls.getBaseUrl(
            apiCredentials.domainName, apiCredentials.https
        ).buildUpon().appendEncodedPath(URL_PATH).appendPath(userId).build().toString()

        // The API token is sent as the Authorization header so the server can render the QR code
        // for the signed-in session.
        val headers = HttpHeaderBuilder(requireContext())
            .authorization(apiCredentials.token)
            .build()

        webView.loadUrl(url, headers)
    }

    class Builder(userId: String) : FragmentBuilder<QrOnboardingFragment> {
        private val arguments: Bundle = Bundle().apply {
            putString(ARG_USER_ID, userId)
        }

        /**
         * Constructs the new instance of the [QrOnboardingFragment]
         */
        override fun build() = QrOnboardingFragment().apply {
            // this@Builder is required because, inside apply, a bare arguments would refer to the
            // fragment's own property.
            arguments = this@Builder.arguments
        }
    }

    companion object {
        /**
         * Path segment appended to the base URL.
         */
        private const val URL_PATH = "qr-onboarding"

        private const val ARG_USER_ID = "user_id"
    }
}
