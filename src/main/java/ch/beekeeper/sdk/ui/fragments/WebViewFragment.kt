package ch.beekeeper.sdk.ui.fragments

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import ch.beekeeper.clients.shared.sdk.components.bridge.BridgeActionProcessorType
import ch.beekeeper.clients.shared.sdk.components.bridge.usecase.IsWhitelistedBridgeUriUseCaseType
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.webviews.WaitForBridgeInjectUseCase
import ch.beekeeper.sdk.ui.webviews.actions.BridgeActionsResolver
import kotterknife.bindView
import javax.inject.Inject

/**
 * Shows the tenant's web pages; the pages open in the web view itself.
 */
abstract class WebViewFragment : BaseFragment() {

    @Inject
    lateinit var beekeeperConfig: BeekeeperConfig

    @Inject
    lateinit var connectivityService: ConnectivityService

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var bridgeActionProcessor: BridgeActionProcessorType

    @Inject
    lateinit var isWhitelistedBridgeUriUseCase: IsWhitelistedBridgeUriUseCaseType

    @Inject
    lateinit var bridgeActionsResolver: BridgeActionsResolver

    @Inject
    lateinit var waitForBridgeInjectUseCase: WaitForBridgeInjectUseCase

    abstract val initialUri: Uri

    override val layoutResource: Int
        get() = R.layout.web_view_fragment

    val apiCredentials: UserCredentials
        get() = userSession.userCredentials

    val webView: WebView by bindView(R.id.web_view)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
    }

    fun loadUrl(uri: Uri) {
        webView.loadUrl(uri.toString())
    }
}
