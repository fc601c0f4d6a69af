/*
 * Builds the tenant's base url from the session credentials' domain and https flag, resets its
 * path to the root, and loads it whenever the view is created. The fragment takes no arguments, so
 * Builder only constructs it.
 */
package ch.beekeeper.sdk.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import ch.beekeeper.clients.shared.sdk.components.notifications.usecase.ShouldShowNotificationDotUseCaseType
import ch.beekeeper.sdk.core.analytics.domains.HomeScreenAnalytics
import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import javax.inject.Inject

/**
 * The home screen: the tenant's home page.
 */
class HomeScreenFragment : WebViewFragment() {

    @Inject
    lateinit var homeScreenAnalytics: HomeScreenAnalytics

    @Inject
    lateinit var shouldShowNotificationDotUseCaseType: ShouldShowNotificationDotUseCaseType

    /**
     * Lazy so apiCredentials, taken from the injected user session, is read only after inject()
     * has run.
     */
    override val initialUri: Uri by lazy {
        BeekeeperUrls.getBaseUrl(apiCredentials.domainName, apiCredentials.https).buildUpon().path("/").build()
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads on every view creation, whether or not there is saved state.
        loadUrl(initialUri)
    }

    class Builder : FragmentBuilder<HomeScreenFragment> {
        override fun build() = HomeScreenFragment()
    }
}
