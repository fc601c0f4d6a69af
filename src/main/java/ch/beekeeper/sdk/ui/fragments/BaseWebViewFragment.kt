package ch.beekeeper.sdk.ui.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.WebView

/**
 * A fragment around a [WebView], which it puts into the layout's `web_view_container`. Without a
 * web view on the device (it can't be created while the system's is missing or updating),
 * [isWebViewAvailable] is false and [webView] is not set.
 */
abstract class BaseWebViewFragment : BaseFragment() {

    lateinit var webView: WebView
        private set

    var isWebViewAvailable = false
        private set

    val apiCredentials: UserCredentials
        get() = userSession.userCredentials

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isWebViewAvailable = try {
            webView = WebView(requireContext())
            view.findViewById<ViewGroup>(R.id.web_view_container).addView(webView)
            true
        } catch (error: RuntimeException) {
            logException(error)
            false
        }
    }
}
