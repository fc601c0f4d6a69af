/*
 * Hosts a web view and wires it up in onViewCreated: the bridge interface, external-link handling,
 * saved history, the loading indicator and the bridge-ready signal, with subscriptions held by
 * viewRestarter. A page message arrives on a script thread in Bridge.postMessage and moves to the
 * UI thread. It is checked against the current page's URL, then passes through
 * bridgeActionProcessor and bridgeActionsResolver to handleBridgeEvent, which subclasses override.
 * isWhitelisted guards both directions: the ready event goes only to, and messages are accepted
 * only from, URLs it approves.
 */
package ch.beekeeper.sdk.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import ch.beekeeper.clients.shared.sdk.components.bridge.BridgeActionProcessorType
import ch.beekeeper.clients.shared.sdk.components.bridge.usecase.IsWhitelistedBridgeUriUseCaseType
import ch.beekeeper.clients.shared.sdk.utils.uri.CommonUri
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.core.utils.extensions.isExternalUrl
import ch.beekeeper.sdk.core.utils.extensions.logError
import ch.beekeeper.sdk.core.utils.extensions.stripBkprInternalParams
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.WebView.UrlEvent
import ch.beekeeper.sdk.ui.utils.restarter.RestarterUtil
import ch.beekeeper.sdk.ui.webviews.BridgeEvent
import ch.beekeeper.sdk.ui.webviews.WaitForBridgeInjectUseCase
import ch.beekeeper.sdk.ui.webviews.actions.BridgeActionsResolver
import javax.inject.Inject

/**
 * Shows the tenant's web pages. The pages of the tenant's own host talk to the screen through the
 * bridge: the page calls `BeekeeperBridge.postMessage(json)` (see [BridgeActionProcessorType]),
 * and once a page of the tenant loaded, the app tells it with the `beekeeperbridgeready` event.
 * Links flagged `bkpr-external` open in another app unless web navigation is forced.
 */
abstract class WebViewFragment : BaseWebViewFragment() {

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

    private var forceWebNavigation = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a web view nothing below is wired, which is why loadUrl and onSaveInstanceState
        // check isWebViewAvailable too.
        if (!isWebViewAvailable) {
            return
        }
        destroyer.own(webView)
        // The interface is exposed to whatever page the view loads; the page check happens per
        // message in onBridgeMessage.
        webView.addJavascriptInterface(Bridge(), BRIDGE_NAME)
        // openOutside returns true only when another app was started for the link.
        webView.shouldOverrideUrl = ::openOutside
        // Null on first creation, so history is only restored when the fragment is re-created.
        savedInstanceState?.let { webView.restoreState(it) }
        // loadingStates emitting true shows the loading indicator and false hides it.
        viewRestarter.own(RestarterUtil.attach(webView.loadingStates) { if (it) showLoading() else hideLoading() })
        // switchMapMaybe drops the wait for an earlier page when a new page starts, so only the
        // latest page's load yields a URL.
        val pagesLoaded = webView.urlEvents.ofType(UrlEvent.Started::class.java)
            .switchMapMaybe { waitForBridgeInjectUseCase(webView.urlEvents) }
        // Pages off the approved hosts never get the beekeeperbridgeready event.
        viewRestarter.own(RestarterUtil.attach(pagesLoaded) { url ->
            if (isWhitelisted(url)) webView.evaluateJavascript(BRIDGE_READY_SCRIPT, null)
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only under the same conditions onViewCreated needed to set the web view up.
        if (isViewCreated && isWebViewAvailable) {
            webView.saveState(outState)
        }
    }

    /**
     * Silently does nothing when the web view is unavailable.
     */
    fun loadUrl(uri: Uri) {
        if (isWebViewAvailable) {
            webView.loadUrl(uri.toString())
        }
    }

    /**
     * Read by openOutside on each navigation, so a change applies from the next link on.
     */
    fun setForceWebNavigation(force: Boolean) {
        forceWebNavigation = force
    }

    /**
     * Events a screen doesn't handle are left alone.
     */
    open fun handleBridgeEvent(event: BridgeEvent) {}

    /**
     * When forced, it returns false at once and starts no intent. Otherwise only external URLs,
     * with the bkpr internal params stripped, go to another app. If startActivity throws, for
     * example because no app handles the link, runCatching turns that into false and the web view
     * keeps the link.
     */
    private fun openOutside(uri: Uri): Boolean =
        !forceWebNavigation && uri.isExternalUrl() &&
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri.stripBkprInternalParams())) }.isSuccess

    /**
     * The tenant host is the only safe domain; plain http is allowed only when the account itself
     * doesn't use https.
     */
    private fun isWhitelisted(url: String): Boolean {
        val uri = Uri.parse(url)
        val tenant = BeekeeperUrls.getBaseUrl(apiCredentials.domainName, apiCredentials.https)
        return isWhitelistedBridgeUriUseCase(
            IsWhitelistedBridgeUriUseCaseType.Params(
                uri = CommonUri(uri.scheme, uri.host, uri.path),
                allowInsecure = !apiCredentials.https,
                safeDomains = setOfNotNull(tenant.host),
            ),
        )
    }

    private fun onBridgeMessage(message: String) {
        // The URL is read when the message is handled on the UI thread, not when the page posted
        // it.
        val url = webView.url
        // Dropped messages are logged, not answered.
        if (!isViewCreated || url == null || !isWhitelisted(url)) {
            logError("Bridge message from a page that may not use the bridge: $url")
            return
        }
        // A null from process or resolve ends the chain without calling handleBridgeEvent.
        bridgeActionProcessor.process(message)
            ?.let { bridgeActionsResolver.resolve(it) }
            ?.let { handleBridgeEvent(it) }
    }

    /**
     * What the pages call; the page's scripts call it on another thread.
     */
    private inner class Bridge {
        @JavascriptInterface
        fun postMessage(message: String) {
            // If the fragment has no activity, the message is dropped.
            activity?.runOnUiThread { onBridgeMessage(message) }
        }
    }

    private companion object {
        /**
         * Must match the object name that page scripts call.
         */
        const val BRIDGE_NAME = "BeekeeperBridge"
        const val BRIDGE_READY_SCRIPT = "window.dispatchEvent(new Event('beekeeperbridgeready'))"
    }
}
