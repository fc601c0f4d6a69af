/*
 * Exercises the view model of the screen that confirms gallery media before sending. The test adds
 * local files of chosen sizes and waits with idleUntil on the view state until loading ends. It
 * then checks selection, the size limit, the uploads the stub server receives, the send button and
 * the 20-item limit. Removing uploaded media is checked by asking the file repository for the
 * upload afterwards.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.media.viewmodels

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.test.core.app.ApplicationProvider
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class SendGalleryMediaConfirmationViewModelTest {

    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Creates a file of the given length with setLength, 3 bytes by default, so sizes can be set
     * without writing content.
     */
    private fun image(name: String, size: Long = 3): Uri {
        val file = File(context.filesDir, name)
        RandomAccessFile(file, "rw").use { it.setLength(size) }
        return Uri.fromFile(file)
    }

    @Test
    fun theSendConfirmationChecksSizesUploadsAndTakesAtMostTwentyMedia() {
        // Registers png with Robolectric's MimeTypeMap so these files resolve to image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val viewModel = stub.component.viewModelFactoryProvider.get().create(SendGalleryMediaConfirmationViewModel::class.java)
        val state = viewModel.viewState
        val photo = image("hive.png")
        // 21 × 1024 × 1024 = 22,020,096 bytes, larger than the view model accepts.
        val big = image("big.png", 21L * 1024 * 1024)

        viewModel.addMedia(listOf(photo, big))
        // Waits for the preview and for every item in the list to stop loading.
        idleUntil { state.value.preview?.isLoading == false && state.value.mediaList?.mediaList?.none { it.isLoading } == true }
        val list = state.value.mediaList!!
        // Only the first item is selected, and only the big one is marked too big. That one gets
        // no upload id.
        assertEquals(listOf(true, false), list.mediaList.map { it.isSelected })
        assertEquals(listOf(false, true), list.mediaList.map { it.isTooBig })
        assertNull(list.mediaList[1].fileUploadId)
        assertTrue(list.mediaListVisible)
        // While a too-big item is in the list, sending stays disabled.
        assertEquals(SendButtonState.SEND_DISABLED, list.sendButtonState)
        assertEquals(photo, state.value.preview!!.uri)
        assertNull(state.value.preview!!.mediaError)
        // Only the small photo reaches the server, with usage type attachment_image.
        assertEquals(listOf("hive.png" to "attachment_image"), stub.server.chats.uploads.map { it.name to it.usageType })

        viewModel.selectMedia(big)
        idleUntil { state.value.preview?.uri == big }
        // Selecting the big file previews it with a size error.
        assertEquals("Photo too large", state.value.preview!!.mediaError!!.title.localize(context))
        viewModel.removeMedia(big)
        idleUntil { state.value.mediaList?.mediaList?.size == 1 && state.value.preview?.uri == photo }
        // After the big file is removed, one item is left: the list is hidden and sending is
        // allowed.
        assertEquals(SendButtonState.SEND, state.value.mediaList!!.sendButtonState)
        assertFalse(state.value.mediaList!!.mediaListVisible)

        // Adds 20 more, making 21 in all.
        viewModel.addMedia((1..20).map { image("photo$it.png") })
        idleUntil { state.value.mediaList?.mediaList?.let { list -> list.size == 21 && list.none { it.isLoading } } == true }
        // 21 items exceed the limit of 20, so sending is disabled and the list shows the limit
        // error. Every one of the 21 was still uploaded.
        assertEquals(SendButtonState.SEND_DISABLED, state.value.mediaList!!.sendButtonState)
        assertEquals("You can send up to 20 items at once.", state.value.mediaList!!.mediaListErrorLabel!!.localize(context))
        assertEquals(21, stub.server.chats.uploads.size)

        // The photo's upload id, read before it is removed.
        val uploadId = state.value.mediaList!!.mediaList.first().fileUploadId!!
        viewModel.removeMedia(photo)
        idleUntil { state.value.mediaList?.mediaList?.size == 20 }
        // Back at 20 items, sending is allowed again. The removed photo's upload can no longer be
        // read: the lookup ends in an error.
        assertEquals(SendButtonState.SEND, state.value.mediaList!!.sendButtonState)
        assertTrue(stub.component.fileRepositoryProvider.get().getFileUpload(uploadId).test().await().errorCount() == 1)
    }
}
