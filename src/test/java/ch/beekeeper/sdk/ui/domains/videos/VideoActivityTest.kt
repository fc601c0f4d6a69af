/*
 * Robolectric tests of video playback. The activity tries a medium's progressive URL first and
 * then its HLS playlist, and the view model moves through a list of URLs after player errors. The
 * first test stores an account for the stub's URL and builds a medium whose main URL uses
 * localhost instead of server.url, with a version that points at the playlist under server.url. It
 * then checks the stub's request log for where the bearer token was sent. The second test drives
 * VideoViewModel directly and reads its event flow and dialog state.
 */
package ch.beekeeper.sdk.ui.domains.videos

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumVersion
import ch.beekeeper.sdk.ui.domains.videos.events.VideoEvent
import ch.beekeeper.sdk.ui.domains.videos.viewmodels.VideoViewModel
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import com.google.android.exoplayer2.PlaybackException
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun playsAVideoWithAuthorizationOnlyTowardsTheTenantAndFallsBackAfterAnError() {
        val server = stub.server
        stub.component.userPreferencesProvider.get().storeAccount(server.url, "user-1", "token-alex", "public-alex")
        val file = server.media.files.single { it.playlist }
        // Same server and path, written under a host other than server.url, so that no
        // Authorization header should be sent to this URL.
        val elsewhere = "http://localhost:${server.port}${file.path}"
        val medium = MediumRealmModel(
            file.id, elsewhere, file.mimeType, true, listOf(MediumVersion(server.url + file.playlistPath, file.width, file.height)),
        )
        val intent = VideoActivity.IntentBuilder(medium).build(ApplicationProvider.getApplicationContext())
        val controller = Robolectric.buildActivity(VideoActivity::class.java, intent).setup()

        val requests = server.media.requests
        // Polls every 100 ms for up to 30 s until the first HLS segment has been requested, which
        // shows that the fallback to the playlist took place.
        idleUntil(timeoutMillis = 30_000, step = Duration.ofMillis(100)) { requests.any { it.path == "/files/${file.id}/segment0.ts" } }
        controller.pause().stop().destroy()

        val progressive = requests.filter { it.path == file.path }
        assertTrue(progressive.isNotEmpty())
        // Progressive requests carry no Authorization header and get a 401, the error that moves
        // the player on to the playlist.
        assertTrue(progressive.all { it.authorization == null && it.status == 401 })
        val hls = requests.filter { it.path != file.path }
        // After the fallback, only the playlist and then its first segment were fetched, each with
        // a bearer token and a 200 response.
        assertEquals(listOf(file.playlistPath, "/files/${file.id}/segment0.ts"), hls.map { it.path })
        assertTrue(hls.all { it.authorization!!.startsWith("Bearer ") && it.status == 200 })
    }

    @Test
    fun afterAnErrorTheNextUrlPlaysFromWhereItWasAndWithNoneLeftAnErrorShows() {
        val viewModel = stub.component.viewModelFactoryProvider.get().create(VideoViewModel::class.java)
        val urls = listOf(Uri.parse("https://elsewhere.example/a.mp4"), Uri.parse("https://elsewhere.example/a.m3u8"))
        val error = PlaybackException("failed", null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED)

        viewModel.initialize(urls, 7)
        viewModel.onPlayerPositionChanged(12.seconds)
        viewModel.onPlayerError(error)
        // The first error moves from urls[0] to urls[1] and seeks to the last reported 12 s. That
        // makes three events: the initial load, the second load and the seek.
        val events = runBlocking { viewModel.events.take(3).toList() }
        assertEquals(listOf(VideoEvent.LoadVideo(urls[0]), VideoEvent.LoadVideo(urls[1]), VideoEvent.SeekTo(12.seconds)), events)
        assertNull(viewModel.viewState.value.dialog.data)

        // No URL follows urls[1], so the second error opens the error dialog instead of another
        // load.
        viewModel.onPlayerError(error)
        assertNotNull(viewModel.viewState.value.dialog.data)
    }
}
