/*
 * Drives the use case that reacts to a tap on a chat file attachment, working with the
 * share_content flag, the file repository's download records and a shadowed system
 * DownloadManager. tap runs the use case for message m2 and the stub server's image URI and
 * returns the event it emits, or null when it emits none; download reads the repository's record
 * for that URI. The tests play the system download service's part with progress and finish, then
 * wait with idleUntil for the repository to notice before tapping again. The last test subscribes
 * to a chat's download statuses and checks which progress values reach them.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase.Action
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase.Event
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.MenuDialogConfig
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentStatus
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileAttachmentClickedUseCaseTest {

    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A getter, so every use reads the shadow of the DownloadManager service the context hands out
     * at that moment.
     */
    private val downloadManager get() = shadowOf(context.getSystemService(DownloadManager::class.java))
    private val repository get() = stub.component.fileRepositoryProvider.get()
    private val chatId = ChatId("chat-1")
    /**
     * Built from the stub server's URL, which exists only once the rule has run, hence a getter.
     * The repository is queried with its string form.
     */
    private val uri get() = Uri.parse(stub.server.url + "/files/101/hive.png")

    /**
     * Stores a client config with only share_content on and clears the cached flags, so the next
     * flag check reads this config rather than an earlier value.
     */
    private fun enableSharing() {
        stub.component.userPreferencesProvider.get().clientConfig = """{"features":{"share_content":true}}"""
        stub.component.featureFlagsProvider.get().clearCachedFlags()
    }

    /**
     * Runs the use case for message m2 in chat-1 with an optional menu action. blockingGet gives
     * null when the use case emits no event.
     */
    private fun tap(action: Action? = null): Event? = stub.component.fileAttachmentClickedUseCaseProvider.get()(
        FileAttachmentClickedUseCase.Params(MessageId(chatId, "m2", null), uri, "hive.png", "image/png", action),
    ).blockingGet()

    /**
     * Returns null when the repository holds no download for the URI.
     */
    private fun download() = repository.getFileDownload(uri.toString()).blockingGet()

    /**
     * Does what the system's download service does: progress, then the file at its destination.
     */
    private fun progress(id: Long, bytes: Long, total: Long = 100) = shadowOf(downloadManager.getRequest(id)).apply {
        setBytesSoFar(bytes)
        setTotalSize(total)
        status = DownloadManager.STATUS_RUNNING
    }

    private fun finish(id: Long) = shadowOf(downloadManager.getRequest(id)).apply {
        // Writes two bytes at the request's destination, creating missing parent directories
        // first. The open action later needs this file to exist.
        File(destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1, 2))
        status = DownloadManager.STATUS_SUCCESSFUL
    }

    @Test
    fun tappingAFileAttachmentDownloadsCancelsAndThenOffersItsFile() {
        // With sharing off, a tap answers with an alert dialog and starts no download.
        val disabled = tap() as Event.OpenDialog
        assertEquals("Downloading files is turned off for your organization.", (disabled.dialogConfig as AlertDialogConfig).message.localize(context))
        assertNull(download())

        enableSharing()
        // The first tap with sharing on starts a download tagged with the chat and emits nothing.
        assertNull(tap())
        assertEquals("chat-chat-1", download()!!.tag)
        // A second tap on the pending download cancels it: the record is gone and the download
        // manager is left with no requests.
        assertNull(tap())
        assertNull(download())
        assertEquals(0, downloadManager.requestCount)

        // A third tap starts the download again. finish then completes it, and idleUntil waits
        // until the repository marks it finished.
        assertNull(tap())
        finish(download()!!.downloadManagerId)
        idleUntil { download()!!.isFinished }
        // Once finished, a tap opens a menu titled with the file name that offers open, share and
        // delete.
        val menu = (tap() as Event.OpenDialog).dialogConfig as MenuDialogConfig
        assertEquals(FileAttachmentClickedUseCase.DIALOG_ID, menu.dialogId)
        assertEquals("hive.png", menu.title!!.localize(context))
        assertEquals(listOf("Open", "Share", "Delete from device"), menu.actions.map { it.title.localize(context) })
        assertEquals(listOf(Action.OPEN, Action.SHARE, Action.DELETE), menu.actions.map { it.actionType })

        // Opening gives a view intent carrying the file's MIME type; sharing wraps its intent in a
        // chooser.
        val open = (tap(Action.OPEN) as Event.OpenIntent).intent
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("image/png", open.type)
        assertEquals(Intent.ACTION_CHOOSER, (tap(Action.SHARE) as Event.OpenIntent).intent.action)
        // Delete emits nothing and removes the stored download.
        assertNull(tap(Action.DELETE))
        assertNull(download())
    }

    @Test
    fun aFailedDownloadIsDeletedOnTapAndAFinishedOneWhoseFileIsGoneOpensNothing() {
        enableSharing()
        tap()
        // Marks the download as failed and waits until the repository's record reaches the FAILED
        // state.
        shadowOf(downloadManager.getRequest(download()!!.downloadManagerId)).status = DownloadManager.STATUS_FAILED
        idleUntil { download()!!.state.name == "FAILED" }
        // A tap on a failed download emits nothing and deletes its record.
        assertNull(tap())
        assertNull(download())

        tap()
        val id = download()!!.downloadManagerId
        finish(id)
        idleUntil { download()!!.isFinished }
        // Removes the downloaded file while the record still says finished; Open then emits
        // nothing.
        File(shadowOf(downloadManager.getRequest(id)).destination.path!!).delete()
        assertNull(tap(Action.OPEN))
    }

    @Test
    fun observingAChatsDownloadStatuses() {
        val observe = stub.component.observeMessageFileDownloadsUseCaseProvider.get()
        // With sharing off, the stream emits one empty map and completes; toList only returns once
        // it has completed.
        assertEquals(listOf(emptyMap<Uri, FileAttachmentStatus>()), observe(ObserveMessageFileDownloadsUseCase.Params(chatId)).toList().blockingGet())

        enableSharing()
        // test() subscribes and keeps every emitted map for the checks at the end.
        val statuses = observe(ObserveMessageFileDownloadsUseCase.Params(chatId)).test()
        tap()
        val id = download()!!.downloadManagerId
        progress(id, 2)
        // Waits for the repository itself to reach 2%, before any further progress.
        idleUntil { download()!!.downloadProgressPercentage == 2 }
        progress(id, 40)
        idleUntil { statuses.values().last()[uri] == FileAttachmentStatus.Downloading(40) }
        finish(id)
        idleUntil { statuses.values().last()[uri] == FileAttachmentStatus.Downloaded }

        // The second emission already shows 5%, and no emission ever shows 2%, even though the
        // repository reached 2%. The first map is empty, from before the tap.
        assertEquals(FileAttachmentStatus.Downloading(5), statuses.values()[1][uri])
        assertTrue(statuses.values().none { it[uri] == FileAttachmentStatus.Downloading(2) })
        assertEquals(emptyMap<Uri, FileAttachmentStatus>(), statuses.values().first())
    }
}
