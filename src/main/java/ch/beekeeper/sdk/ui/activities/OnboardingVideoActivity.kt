/*
 * The start fragment and a VideoView share one layout. startVideo hides the fragment container,
 * shows the video and plays it from the tenant's base url plus a fixed path. The video's
 * completion and a skip both end in finishOnboarding, which sets the preference before closing. As
 * in the launcher, the attach listener wires every start fragment, including a restored one, to
 * this activity.
 */
package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.VideoView
import ch.beekeeper.sdk.core.analytics.domains.OnboardingAnalytics
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.fragments.OnboardingStartFragment
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import kotterknife.bindView
import javax.inject.Inject

/**
 * The onboarding: [OnboardingStartFragment] offers the tenant's onboarding video. Starting plays
 * it and its end closes the onboarding; skipping closes it at once. Either way it counts as seen.
 */
internal class OnboardingVideoActivity : BaseActivity(), OnboardingStartFragment.StartOnboardingListener {

    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var onboardingAnalytics: OnboardingAnalytics

    private val videoView: VideoView by bindView(R.id.onboarding_video_view)
    private val fragmentContainer: View by bindView(R.id.fragment_container)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so that a start fragment restored during that call also
        // reaches startVideo and skipVideo here.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? OnboardingStartFragment)?.listener = this
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_video_activity)
        // Only on first creation; a recreated screen keeps the start fragment that the fragment
        // manager restores.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, OnboardingStartFragment.Builder().build())
                .commitNow()
        }
    }

    override fun startVideo() {
        fragmentContainer.visibility = View.GONE
        videoView.visibility = View.VISIBLE
        // Set before the uri and start, so the end of playback always reaches finishOnboarding.
        videoView.setOnCompletionListener { finishOnboarding() }
        // The scheme follows apiCredentials.https. appendEncodedPath adds VIDEO_PATH as it is, so
        // its slash stays a path separator and is not escaped.
        videoView.setVideoURI(
            BeekeeperUrls.getBaseUrl(apiCredentials.domainName, apiCredentials.https)
                .buildUpon()
                .appendEncodedPath(VIDEO_PATH)
                .build(),
        )
        videoView.start()
    }

    override fun skipVideo() {
        finishOnboarding()
    }

    private fun finishOnboarding() {
        // Set before finish, so the seen flag is stored whether the video ended or was skipped.
        appPreferences.isOnboardingVideoSeen = true
        finish()
    }

    class IntentBuilder : ActivityIntentBuilder(OnboardingVideoActivity::class.java)

    private companion object {
        const val VIDEO_PATH = "onboarding/video.mp4"
    }
}
