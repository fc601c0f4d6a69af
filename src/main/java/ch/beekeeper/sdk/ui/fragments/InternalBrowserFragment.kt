/*
 * Opens a web page inside the app from a URI given as a fragment argument, with the page itself
 * handled by the WebViewFragment base class. The Builder stores the URI, an optional title carried
 * in its bkpr_title query parameter, and a force-web-navigation flag in the argument Bundle. When
 * created, the fragment takes the title from that query parameter and the flag from the arguments.
 * It loads a cleaned, absolute URI only on its first start. Bridge events from the page can change
 * the title or close the page.
 */
package ch.beekeeper.sdk.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View

import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.core.utils.extensions.toAbsolute
import ch.beekeeper.sdk.core.utils.extensions.withoutQueryParameter
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.ThemedSmoothProgressBar
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.webviews.BridgeEvent

import kotterknife.bindView

open class InternalBrowserFragment : WebViewFragment() {

    /**
     * Guards the one-time initial load: onStart may run many times, and after recreation from
     * saved state the load is skipped.
     */
    private var initialized = false

    private val initialUriArg by bindArgument<Uri>(ARG_URI)

    private val forceWebNavigationArg by bindArgument<Boolean>(ARG_FORCE_WEB_NAVIGATION, false)

    /**
     * The title parameter is removed before loading, so the page never receives bkpr_title; the
     * URI is resolved against the account's domain and HTTPS setting before forceHttpsIfNeeded is
     * applied.
     */
    override val initialUri: Uri by lazy {
        BeekeeperUrls.forceHttpsIfNeeded(
            initialUriArg
                .toAbsolute(apiCredentials.domainName, apiCredentials.https)
                .withoutQueryParameter(BKPR_TITLE)
        )
    }

    /**
     * Read from the raw argument because initialUri has the parameter stripped; without a title
     * parameter this is an empty string.
     */
    private val initialTitle by lazy {
        initialUriArg.getQueryParameter(BKPR_TITLE).orEmpty()
    }

    override val layoutResource = R.layout.internal_browser_fragment

    private val progressBar by bindView<ThemedSmoothProgressBar>(R.id.progress_bar)

    override fun inject() {
        provideUIFragmentSubcomponent(requireContext()).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = initialTitle
        setForceWebNavigation(forceWebNavigationArg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null saved state means this fragment was recreated, so the initial URL is not
        // loaded again in onStart.
        if (savedInstanceState != null) {
            initialized = true
        }
        progressBar.attachLoadingIndicator(loadingIndicator)
    }

    override fun onStart() {
        super.onStart()
        // onStart also runs each time the fragment returns to the foreground, so the flag keeps
        // loadUrl to the first start.
        if (!initialized) {
            initialized = true
            loadUrl(initialUri)
        }
    }

    override fun handleBridgeEvent(event: BridgeEvent) {
        if (event is BridgeEvent.TitleChangeEvent) {
            title = event.title
        } else if (event is BridgeEvent.CloseEvent) {
            closePage()
        } else {
            super.handleBridgeEvent(event)
        }
    }

    private fun closePage() {
        // Does nothing when there is no activity or when it is already finishing.
        if (activity?.isFinishing == false) {
            finish()
        }
    }

    class Builder(private var uri: Uri) : FragmentBuilder<InternalBrowserFragment> {

        private val arguments = Bundle()

        /** Passed as the `bkpr_title` query parameter and used as the initial title. */
        fun title(title: String) = apply {
            // Each call appends another bkpr_title value, and initialTitle then reads only the
            // first one.
            uri = uri.
                buildUpon()
                .appendQueryParameter(BKPR_TITLE, title)
                .build()
        }

        fun forceWebNavigation(force: Boolean) = apply {
            arguments.putBoolean(ARG_FORCE_WEB_NAVIGATION, force)
        }

        override fun build() = InternalBrowserFragment().apply {
            this@Builder.arguments.apply {
                putParcelable(ARG_URI, uri)
            }
            setArguments(this@Builder.arguments)
        }
    }

    companion object {
        private const val ARG_URI = "uri"

        private const val BKPR_TITLE = "bkpr_title"

        private const val ARG_FORCE_WEB_NAVIGATION = "forceWebNavigation"
    }

}
