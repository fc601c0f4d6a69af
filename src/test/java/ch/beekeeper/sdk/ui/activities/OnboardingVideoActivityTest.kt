/*
 * Tests the onboarding video screen. The start button plays the video from the stub server, and
 * both the end of playback and the skip button finish the activity and record that the onboarding
 * video was seen.
 */
package ch.beekeeper.sdk.ui.activities

import android.widget.VideoView
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class OnboardingVideoActivityTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * lazy builds the activity on first use inside a test, after the rule has started the server
     * and component; a plain initializer would run before the rule.
     */
    private val activity by lazy {
        val intent = OnboardingVideoActivity.IntentBuilder().build(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(OnboardingVideoActivity::class.java, intent).setup().get()
    }

    @Test
    fun startPlaysTheOnboardingVideoWhoseEndClosesTheOnboarding() {
        activity.findViewById<android.view.View>(R.id.start_video_onboarding_video_button).performClick()

        val video = shadowOf(activity.findViewById<VideoView>(R.id.onboarding_video_view))
        assertEquals("${stub.server.url}/onboarding/video.mp4", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // Robolectric does not play video, so the completion callback is fired by hand with no
        // player.
        video.onCompletionListener.onCompletion(null)
        assertTrue(activity.isFinishing)
        // The seen flag is stored in app preferences as well as the activity finishing.
        assertTrue(stub.component.appPreferencesProvider.get().isOnboardingVideoSeen)
    }

    @Test
    fun skipClosesTheOnboarding() {
        activity.findViewById<android.view.View>(R.id.skip_video_onboarding_video_button).performClick()

        assertTrue(activity.isFinishing)
        assertTrue(stub.component.appPreferencesProvider.get().isOnboardingVideoSeen)
    }
}
