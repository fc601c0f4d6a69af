/*
 * Shows the loading fragment, runs LoadUserSessionUseCase in the lifecycle scope, and then either
 * swaps in the home fragment or marks the loading fragment as failed. The attach listener gives
 * every LoadingContentFragment this activity as its listener, including a fragment restored after
 * recreation, so cancelLoading reaches finish. Loading starts only while the container holds the
 * loading fragment, so a recreated screen that already shows home does not load again.
 */
package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.authentication.usecases.LoadUserSessionUseCase
import ch.beekeeper.sdk.ui.fragments.HomeScreenFragment
import ch.beekeeper.sdk.ui.fragments.LoadingContentFragment
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The app's start: loads the signed-in account's session while [LoadingContentFragment] shows,
 * then shows the home screen; when the session fails to load, the loading screen shows the
 * failure, and cancelling it closes the app.
 */
internal class LauncherActivity : BaseActivity(), LoadingContentFragment.LoadingContentListener {

    @Inject
    internal lateinit var loadUserSessionUseCase: LoadUserSessionUseCase

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so that a fragment the fragment manager restores during
        // that call also gets the listener.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? LoadingContentFragment)?.listener = this
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launcher_activity)
        if (savedInstanceState == null) {
            show(LoadingContentFragment.Builder().build())
        }
        // Checked after any restore: a first start, or a recreation still on the loading screen,
        // loads the session, while a recreation already showing the home fragment skips it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is LoadingContentFragment) {
            loadSession()
        }
    }

    private fun loadSession() {
        lifecycleScope.launch {
            val session = loadUserSessionUseCase()
            // Holds the fragment change until the activity is at least started, so commitNow is
            // not run while the screen is stopped. If the container no longer holds a
            // LoadingContentFragment, a failure changes nothing.
            withStarted {
                session
                    .onSuccess { show(HomeScreenFragment.Builder().build()) }
                    .onFailure {
                        (supportFragmentManager.findFragmentById(R.id.fragment_container) as? LoadingContentFragment)
                            ?.contentType = LoadingContentFragment.ContentType.FAILED
                    }
            }
        }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitNow()
    }

    override fun cancelLoading() {
        finish()
    }
}
