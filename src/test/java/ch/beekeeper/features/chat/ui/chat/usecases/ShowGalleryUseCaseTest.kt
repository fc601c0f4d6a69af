/*
 * Checks the gallery use case, which turns a tapped chat message and the chat's messages into an
 * intent builder for an image viewer or a video player. message builds a ChatMessage in chat-1
 * whose attachment points at one of the stub server's media files; showGallery runs the suspending
 * use case under runBlocking and returns its Result. The image test builds the intent, launches
 * ImagesActivity with Robolectric and reads its toolbar and pager. The video test shows that the
 * chat_videos flag decides whether a video message can be opened.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.dbmodels.ChatMessageAttachment
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ImagesActivity
import ch.beekeeper.sdk.ui.domains.videos.VideoActivity
import ch.beekeeper.sdk.ui.utils.TimestampFormatType
import ch.beekeeper.sdk.ui.utils.localization.FormattedTimestampLocalizable
import ch.beekeeper.stubs.server.MediaRoutes
import ch.beekeeper.testing.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ShowGalleryUseCaseTest {

    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * One fixed send time for every message, so the expected subtitle can be formatted from the
     * same date.
     */
    private val sent = Date(1_700_000_000_000)

    /**
     * A null file gives a message without attachment; otherwise the attachment's URL is the stub
     * server's URL plus the file's path.
     */
    private fun message(id: String, sender: String, body: String?, file: MediaRoutes.File?) = ChatMessage(
        ChatId("chat-1"), id, null, sender, sent, body,
        file?.let { ChatMessageAttachment(it.id, stub.server.url + it.path, it.mimeType) },
    )

    private fun showGallery(target: ChatMessage, messages: List<ChatMessage>) = runBlocking {
        // Passes the target's id, all messages and 320 as the third parameter.
        stub.component.showGalleryUseCaseProvider.get()(ShowGalleryUseCase.Params(target.id, messages, 320))
    }

    @Test
    fun opensTheGalleryOnTheChatsImagesAtTheTappedMessage() {
        // The first three stub media files, used here as two images and a video.
        val (image, otherImage, video) = stub.server.media.files
        val messages = listOf(
            message("m1", "user-1", "<b>Hive</b> at dawn", image),
            message("m2", "user-2", "No picture", null),
            message("m3", "user-2", null, otherImage),
            message("m4", "user-1", null, video),
        )

        // Taps m3, the third message and second image.
        val intent = showGallery(messages[2], messages).getOrThrow().build(context)
        val activity = Robolectric.buildActivity(ImagesActivity::class.java, intent).setup().get()
        // Runs the main looper's pending work so the toolbar has been filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The title is the sender of the tapped image, user-2, whose display name in the stub data
        // is Sam Forager.
        assertEquals("Sam Forager", activity.toolbar!!.title)
        assertEquals(FormattedTimestampLocalizable(sent, TimestampFormatType.LONG_ALWAYS_SHOW_TIME).localize(context), activity.toolbar!!.subtitle)
        val pager = activity.findViewById<ViewPager>(R.id.beekeeper_image_pager)
        // Only two pages: m2 has no attachment and m4's video is left out.
        assertEquals(2, pager.adapter!!.count)
        // Page 0 is m1. Its toolbar shows user-1's name, and its caption is the body with the
        // markup removed, so "<b>Hive</b> at dawn" becomes "Hive at dawn".
        pager.currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Alex Keeper", activity.toolbar!!.title)
        assertEquals("Hive at dawn", activity.findViewById<TextView>(R.id.image_title).text.toString())
    }

    @Test
    fun opensAVideoOnItsOwnWhereChatsShowVideos() {
        val files = stub.server.media.files
        val messages = listOf(message("m1", "user-1", null, files[0]), message("m2", "user-2", null, files[2]))
        // With chat_videos off, tapping the video message yields a failed Result.
        assertTrue(showGallery(messages[1], messages).isFailure)

        stub.component.userPreferencesProvider.get().clientConfig = """{"features":{"chat_videos":true}}"""
        stub.component.featureFlagsProvider.get().clearCachedFlags()
        // Once the flag is on and the cache cleared, the same tap builds an intent for
        // VideoActivity.
        val intent = showGallery(messages[1], messages).getOrThrow().build(context)

        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
    }
}
