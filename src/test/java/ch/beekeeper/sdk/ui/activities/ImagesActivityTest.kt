/*
 * Robolectric tests drive the image gallery activity against the stub server. Media models are
 * built from the server's files. Each gallery is opened through its intent builder, and the main
 * looper is idled so that queued UI work runs before any assertion. Toolbar actions are tapped and
 * their effects checked. The platform download service never runs here, so completeDownload plays
 * its part: it takes the request enqueued with the shadowed DownloadManager, writes the response
 * to the request's destination and marks it successful, which lets the activity's pending share or
 * save go on. Sharing depends on a flag set through the client config. The save test forces the
 * SDK level to P and puts it back in a finally block.
 */
package ch.beekeeper.sdk.ui.activities

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumVersion
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.videos.VideoActivity
import ch.beekeeper.stubs.server.MediaRoutes
import ch.beekeeper.testing.StubServerRule
import ch.beekeeper.testing.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImagesActivityTest {

    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private val downloadManager get() = context.getSystemService(DownloadManager::class.java)

    /**
     * Builds one scaled version per entry in file.widths, keeping the aspect ratio by integer
     * division, then appends the full-size original last. For example, a height of 600, a width of
     * 800 and an entry of 320 give a version height of 320 * 600 / 800 = 240.
     */
    private fun medium(file: MediaRoutes.File) = MediumRealmModel(
        file.id, stub.server.url + file.path, file.mimeType, true,
        file.widths.map { MediumVersion(stub.server.url + file.versionPath(it), it, it * file.height / file.width) } +
            MediumVersion(stub.server.url + file.path, file.width, file.height),
    )

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards lets posted
     * work such as page loading finish before the caller asserts.
     */
    private fun open(builder: ImagesActivity.IntentBuilder): ImagesActivity =
        Robolectric.buildActivity(ImagesActivity::class.java, builder.build(context)).setup().get().also { idle() }

    /**
     * The paused main looper only runs tasks when told to. idleFor moves its clock ahead one
     * second and runs everything due in that window, including delayed posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun ImagesActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Exactly one fragment is expected to be resumed, namely the page the pager shows now;
     * single() throws if there are none or several.
     */
    private fun ImagesActivity.currentPage(): View =
        supportFragmentManager.fragments.single { it.isResumed }.requireView()

    private fun ImagesActivity.tapMenu(id: Int) {
        // Asserting visibility first makes a hidden menu item fail the test instead of being
        // performed anyway.
        assertTrue(toolbar!!.menu.findItem(id).isVisible)
        toolbar!!.menu.performIdentifierAction(id, 0)
        idle()
    }

    private fun enableSharing() {
        // Turns on share_content through the client config, then clears the cached flags after the
        // change.
        stub.component.userPreferencesProvider.get().clientConfig = """{"features":{"share_content":true}}"""
        stub.component.featureFlagsProvider.get().clearCachedFlags()
    }

    /**
     * Does what the system's download service does: fetches the enqueued request into its
     * destination.
     */
    private fun completeDownload(id: Long) {
        // The shadow request exposes the URI, headers and destination that the activity gave the
        // DownloadManager.
        val request = shadowOf(shadowOf(downloadManager).getRequest(id))
        val connection = URL(request.uri.toString()).openConnection()
        // Copies the request headers onto the connection, so the stub sees the same request the
        // platform service would send.
        request.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
        // The destination folder may not exist yet, so the parent directories are created before
        // the bytes are written.
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(connection.getInputStream().readBytes())
        // Setting the status to successful is what code watching the download reads as completion.
        request.status = DownloadManager.STATUS_SUCCESSFUL
    }

    /**
     * single() also asserts that exactly one download is running.
     */
    private fun runningDownload() = stub.component.fileRepositoryProvider.get().getRunningFileDownloads().single()

    /**
     * Sharing goes through a chooser, so the stream URI sits on the wrapped target intent and not
     * on the chooser. The result is null if that intent has no stream.
     */
    private fun Intent.sharedStream(): Uri? {
        assertEquals(Intent.ACTION_CHOOSER, action)
        @Suppress("DEPRECATION")
        return (getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!).getParcelableExtra(Intent.EXTRA_STREAM)
    }

    @Test
    fun opensTheGalleryOnImagesAndAVideoAtAGivenPosition() {
        val media = stub.server.media.files.map(::medium)
        val activity = open(
            ImagesActivity.IntentBuilder().mediaTitles(media).bottomTitles("Spring at the hive", "Alex Keeper")
                .images(media, 320).selected(media[1]),
        )

        // selected(media[1]) is index 1, and the title counts from one over the three served
        // files.
        assertEquals("2 of 3", activity.toolbar!!.title)
        assertEquals("Spring at the hive", activity.text(R.id.image_title))
        assertEquals("Alex Keeper", activity.text(R.id.image_subtitle))

        // The first tap on the image hides the app bar and the text container, and the second tap
        // brings the app bar back.
        activity.currentPage().findViewById<View>(R.id.beekeeper_image_view).performClick()
        idle()
        assertEquals(View.GONE, activity.appBar!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.image_text_container).visibility)
        activity.currentPage().findViewById<View>(R.id.beekeeper_image_view).performClick()
        idle()
        assertEquals(View.VISIBLE, activity.appBar!!.visibility)

        // Setting the pager position directly and idling makes the video page the resumed one and
        // updates the title.
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.beekeeper_image_pager).currentItem = 2
        idle()
        assertEquals("3 of 3", activity.toolbar!!.title)
        // The play overlay on a video page starts the video activity instead of showing the image.
        activity.currentPage().findViewById<View>(R.id.play_button_overlay).performClick()
        assertEquals(VideoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun sharesALocalImageStraightAndARemoteOneOnceDownloaded() {
        enableSharing()
        val local = File(context.filesDir, "local.png").apply { writeBytes(byteArrayOf(1)) }
        val localGallery = open(ImagesActivity.IntentBuilder().image(Uri.fromFile(local)))
        localGallery.tapMenu(R.id.menubtn_share_image)
        // A file under filesDir is shared right away as a content URI under the file provider's
        // files path.
        assertEquals("content://ch.beekeeper.sdk.ui.fileprovider/files/local.png", shadowOf(localGallery).nextStartedActivity.sharedStream().toString())

        val remote = medium(stub.server.media.files.first())
        val gallery = open(ImagesActivity.IntentBuilder().image(remote, 320))
        gallery.tapMenu(R.id.menubtn_share_image)
        // A remote image must be downloaded first, so nothing is started yet.
        assertNull(shadowOf(gallery).nextStartedActivity)
        completeDownload(runningDownload().downloadManagerId)

        // peekNextStartedActivity does not consume the intent, so the next line can still take it.
        idleUntil { shadowOf(gallery).peekNextStartedActivity() != null }
        val shared = shadowOf(gallery).nextStartedActivity.sharedStream()!!
        assertEquals("ch.beekeeper.sdk.ui.fileprovider", shared.authority)
        assertEquals(200, stub.server.media.requests.last().status)
    }

    @Test
    fun savesTheImageToDownloadsOnceStorageMayBeWritten() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is read at runtime, so overwriting it through reflection sends the save through
        // the storage-permission path used up to P.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            val gallery = open(ImagesActivity.IntentBuilder().image(medium(stub.server.media.files.first()), 320))
            gallery.tapMenu(R.id.menubtn_save_image_to_downloads)
            val request = shadowOf(gallery).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
            // -1 is PERMISSION_DENIED, which denies the request the first tap made.
            gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))

            // After a denial, the second tap shows a dialog whose positive button opens this app's
            // settings page.
            gallery.tapMenu(R.id.menubtn_save_image_to_downloads)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(gallery).nextStartedActivity.action)

            // Once the permission is granted, the third tap enqueues the download directly.
            shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            gallery.tapMenu(R.id.menubtn_save_image_to_downloads)
            val download = runningDownload()
            completeDownload(download.downloadManagerId)
            idleUntil { gallery.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }

            assertEquals("Image saved to Downloads", gallery.text(com.google.android.material.R.id.snackbar_text))
            // The destination of the enqueued request lies in the public Download folder.
            assertTrue(shadowOf(shadowOf(downloadManager).getRequest(download.downloadManagerId)).destination.path!!.contains("/Download/"))
        } finally {
            // Restores the real SDK level, so later tests in the same JVM are not affected.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun cancellingARunningDownloadRemovesIt() {
        enableSharing()
        val remote = medium(stub.server.media.files.first())
        val gallery = open(ImagesActivity.IntentBuilder().image(remote, 320))
        // Sharing a remote image starts a download and shows a dialog while it runs.
        gallery.tapMenu(R.id.menubtn_share_image)
        val download = runningDownload()

        // Cancelling that dialog must remove the running download from the repository and from the
        // DownloadManager.
        ShadowDialog.getLatestDialog().cancel()

        val repository = stub.component.fileRepositoryProvider.get()
        // Removal happens asynchronously, so the test polls until looking up the download's URI
        // finds nothing.
        idleUntil { repository.getFileDownload(download.uri.toString()).blockingGet() == null }
        assertEquals(0, shadowOf(downloadManager).requestCount)
        assertNotNull(gallery)
    }
}
