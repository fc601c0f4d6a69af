/*
 * Shows a swipeable full-screen pager of images and videos that arrive as index-aligned intent
 * extras, with a translucent app bar and a bottom caption panel that can be hidden together.
 * IntentBuilder collects the pages into parallel lists and writes them as extras. onCreate reads
 * them back, checks their sizes, restores the page and builds the ImagePagerAdapter. The share and
 * save menu items both go through downloadFile, which starts a download and observes it until it
 * ends, showing a cancelable progress dialog meanwhile. pendingDownload and fileDownloadRealmModel
 * track that single active download so it can be cancelled, and an unfinished entry deleted, on
 * dialog cancel or destroy.
 */
package ch.beekeeper.sdk.ui.activities

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.utils.FileUtils
import ch.beekeeper.sdk.core.utils.MediumUtil
import ch.beekeeper.sdk.core.utils.colors.ColorUtils
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.logInfo
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeForever
import ch.beekeeper.sdk.core.utils.extensions.isHttp
import ch.beekeeper.sdk.core.utils.extensions.isHttps
import ch.beekeeper.sdk.core.utils.extensions.toUri
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.adapters.ImagePagerAdapter
import ch.beekeeper.sdk.ui.dialogs.CommonDialogs
import ch.beekeeper.sdk.ui.dialogs.events.AlertDialogButtonClicked
import ch.beekeeper.sdk.ui.domains.files.usecases.DeleteDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadUseCase
import ch.beekeeper.sdk.ui.domains.videos.VideoActivity
import ch.beekeeper.sdk.ui.utils.FileDownloadUtils
import ch.beekeeper.sdk.ui.utils.PermissionChecker
import ch.beekeeper.sdk.ui.utils.PermissionManager
import ch.beekeeper.sdk.ui.utils.PermissionStatus
import ch.beekeeper.sdk.ui.utils.animation.AnimationUtils
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.openAppSettings
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.color
import ch.beekeeper.sdk.ui.utils.extensions.setupForTransparentStatusBar
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import com.google.android.material.appbar.AppBarLayout
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import kotterknife.bindView

/**
 * Implements WithDialog so that the permission dialog raised by handlePermissionStatus reports
 * back through onDialogCancelled and onDialogEvent.
 */
class ImagesActivity : BaseActivity(), WithDialog {

    companion object {

        /**
         * Used both as an intent extra and as the saved-instance-state key, so both sources can be
         * read the same way in onCreate.
         */
        private const val EXTRA_POSITION = "ch.beekeeper.sdk.ui.activities.ImagesActivity.position"

        /**
         * Each of the URL arrays and the video intent array is indexed by page, so entry i of each
         * describes the same page.
         */
        private const val EXTRA_PREVIEW_URLS =
            "ch.beekeeper.sdk.ui.activities.ImagesActivity.previewUrls"

        private const val EXTRA_IMAGE_URLS = "ch.beekeeper.sdk.ui.activities.ImagesActivity.imageUrls"

        private const val EXTRA_DOWNLOAD_URLS =
            "ch.beekeeper.sdk.ui.activities.ImagesActivity.downloadUrls"

        /**
         * onCreate requires this array to have exactly as many entries as the image URL array.
         */
        private const val EXTRA_VIDEO_INTENTS =
            "ch.beekeeper.sdk.ui.activities.ImagesActivity.videoIntents"

        /**
         * Optional; when absent, titles is empty and every page falls back to an empty top title
         * and no caption.
         */
        private const val EXTRA_TITLES = "ch.beekeeper.sdk.ui.activities.ImagesActivity.titles"
    }

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var fileDownloadUseCase: FileDownloadUseCase

    @Inject
    lateinit var observeFileDownloadUseCase: ObserveFileDownloadUseCase

    @Inject
    lateinit var deleteDownloadUseCase: DeleteDownloadUseCase

    /**
     * Besides holding the dialog, a non-null value is the "download in progress" flag. It is set
     * in showDownloadingDialog and cleared in hideDownloadingDialog.
     */
    private var downloadingDialog: ProgressDialog? = null

    /**
     * Subscription of the latest downloadFile call; cancelPendingDownload destroys it before a new
     * download starts and when the activity is destroyed.
     */
    private var pendingDownload: Destroyable? = null

    /**
     * Latest state emitted by the observed download; cancelPendingDownload reads it to decide
     * whether the download manager entry should be deleted.
     */
    private var fileDownloadRealmModel: FileDownloadRealmModel? = null

    /**
     * Created during field initialization, so the permission callback is registered before
     * onCreate runs.
     */
    private val permissionManager = PermissionManager(this, ::handlePermissionStatus)

    /**
     * bindExtra falls back to an empty array when the extra is missing, which the emptiness check
     * in onCreate then rejects.
     */
    private val imageUrls by bindExtra(EXTRA_IMAGE_URLS, emptyArray<String>())

    private val previewUrls by bindExtra(EXTRA_PREVIEW_URLS, emptyArray<String>())

    private val downloadUrls by bindExtra(EXTRA_DOWNLOAD_URLS, emptyArray<String>())

    // Entries are null for media that are not videos
    private val videoIntents: Array<Intent?> by lazy {
        // getParcelableArray yields Parcelable elements; casting each to Intent? keeps the null
        // slots that mark non-video pages.
        val videoIntents = extras.getParcelableArray(EXTRA_VIDEO_INTENTS) ?: emptyArray()
        videoIntents.map { it as Intent? }.toTypedArray()
    }

    /**
     * May be shorter than the page arrays, so every reader uses getOrNull rather than indexing
     * directly.
     */
    private val titles: List<ImagePreviewLayover> by lazy {
        extras.getParcelableArrayList<ImagePreviewLayover>(EXTRA_TITLES)?.toList().orEmpty()
    }

    /**
     * Initial page: taken from saved state first, then from the intent, else 0.
     */
    private var position = 0

    private lateinit var downloadUtils: FileDownloadUtils

    override val transitionType: ActivityTransitionType
        get() = ActivityTransitionType.Fade

    /**
     * Whether the app bar and caption are currently shown; toggleUI flips it, and a back press
     * restores it when it is false.
     */
    private var uiVisible = true

    // UI
    private val pager: ViewPager by bindView(R.id.beekeeper_image_pager)

    private val titleView: TextView by bindView(R.id.image_title)

    private val subtitleView: TextView by bindView(R.id.image_subtitle)

    private val imageTextContainer: LinearLayout by bindView(R.id.image_text_container)

    private val appBarLayout: AppBarLayout by bindView(R.id.app_bar)

    /**
     * Only pages without a video intent, that is images, can be shared, and only when the feature
     * flag allows sharing.
     */
    private fun isCurrentMediaShareable(): Boolean {
        if (!featureFlags.canShareContent()) return false
        return videoIntents.getOrNull(pager.currentItem) == null
    }

    // check if download is in progress
    private fun isDownloadInProgress(): Boolean {
        return downloadingDialog != null
    }

    /**
     * Download URL for the page currently on screen, looked up by the pager's current item.
     */
    private val currentDownloadUrl: String
        get() = downloadUrls[pager.currentItem]

    override val hasTransparentStatusBar = true

    override val useModernStyle = true

    override val toolbarIconColor: Int
        get() = Color.WHITE

    override val toolbarTitleColor: Int
        get() = Color.WHITE

    /**
     * White at 80% alpha, so the subtitle reads as slightly dimmer than the title.
     */
    override val toolbarSubtitleColor: Int
        get() = ColorUtils.adjustAlpha(Color.WHITE, 0.8f)

    /**
     * 70% opaque black; onCreate reuses it for the caption container so both bars match.
     */
    override val toolbarBackgroundColor: Int
        get() = ColorUtils.adjustAlpha(Color.BLACK, 0.7f)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.images_activity)

        appBar!!.setupForTransparentStatusBar()

        setToolbarShadow(false)

        val extras = this.extras

        // Finish if the required extras are missing.
        if (
            !extras.containsKey(EXTRA_IMAGE_URLS) ||
            !extras.containsKey(EXTRA_PREVIEW_URLS) ||
            !extras.containsKey(EXTRA_VIDEO_INTENTS)
        ) {
            finish()
            return
        }

        // Rejects empty input and any length mismatch; for example, three image URLs with two
        // video intents finishes the activity immediately.
        if (imageUrls.isEmpty() || videoIntents.isEmpty() || imageUrls.size != videoIntents.size) {
            finish()
            return
        }

        // Saved state takes priority so that recreation, such as rotation, keeps the page the user
        // swiped to rather than the one originally requested.
        position = if (savedInstanceState != null &&
            savedInstanceState.containsKey(EXTRA_POSITION)
        ) {
            savedInstanceState.getInt(EXTRA_POSITION)
        } else if (extras.containsKey(EXTRA_POSITION)) {
            extras.getInt(EXTRA_POSITION)
        } else {
            0
        }

        pager.adapter = ImagePagerAdapter(supportFragmentManager, previewUrls, imageUrls, videoIntents)
        pager.currentItem = position

        // Menu visibility, title and caption all depend on the current page, so each selection
        // refreshes all three.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                invalidateOptionsMenu()
                updateTitle(position)
                updateCredentials(position)
            }
        })

        imageTextContainer.setBackgroundColor(toolbarBackgroundColor)

        // The listener is attached after currentItem is set, so the initial page's caption and
        // title must be applied explicitly here.
        updateCredentials(position)
        updateTitle(position)

        // Owned by the destroyer so that FileDownloadUtils is released together with the activity.
        downloadUtils = destroyer.own(FileDownloadUtils(context))

        setupShareButton()

        // Passes null so that deleting an unfinished download is subscribed with subscribeForever,
        // instead of being owned by the destroyer that is currently running this block.
        destroyer.own {
            cancelPendingDownload(null)

            System.gc()
        }
    }

    /**
     * The container fades in only when the page on screen has bottom text and the UI is visible.
     * Otherwise it fades out.
     */
    private fun updateCredentials(position: Int) {
        if (hasCredentials && uiVisible) {
            AnimationUtils.fadeIn(imageTextContainer)
        } else {
            AnimationUtils.fadeOut(imageTextContainer)
        }

        // A page without a titles entry leaves the previous texts in place; only the container
        // visibility changes.
        val credentials = titles.getOrNull(position) ?: return

        titleView.text = credentials.bottomTitle
        subtitleView.text = credentials.bottomSubtitle
        // A null or empty subtitle collapses its view, so the title takes the full height.
        subtitleView.visibility = if (credentials.bottomSubtitle.isNullOrEmpty()) View.GONE else View.VISIBLE

        updateCredentialsStyle()
    }

    private fun updateCredentialsStyle() {
        // Reads the subtitle text set just before; a non-empty subtitle makes the title semi-bold.
        val isAuthorVisible = subtitleView.text.isNotEmpty()
        val titleTextStyle = if (isAuthorVisible) {
            R.style.Beekeeper_Body_SemiBold
        } else {
            R.style.Beekeeper_Body
        }
        titleView.setTextAppearance(titleTextStyle)
        // setTextAppearance also applies the style's text color, so white has to be reapplied
        // after it.
        titleView.setTextColor(color(R.color.cl_white))
    }

    // Refreshes the share button each time the screen is started
    private fun setupShareButton() {
        // repeatOnLifecycle reruns the block each time the activity reaches STARTED. This
        // recomputes the network-dependent menu visibility whenever the screen returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(Dispatchers.Main) {
                    invalidateOptionsMenu()
                }
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_POSITION, pager.currentItem)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        inflateMenu(menu, R.menu.images_activity)
        // Hidden while offline, and for video pages or when sharing is disabled.
        menu.findItem(R.id.menubtn_share_image).isVisible = network.isConnected() && isCurrentMediaShareable()
        menu.findItem(R.id.menubtn_save_image_to_downloads).isVisible = isImageDownloadSupported()
        return true
    }

    private fun isImageDownloadSupported(): Boolean {
        return network.isConnected() &&
                (currentDownloadUrl.toUri().isHttp() || currentDownloadUrl.toUri().isHttps())
    }

    /**
     * Returns true for both handled items; all other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menubtn_share_image -> shareCurrentImage()
            R.id.menubtn_save_image_to_downloads -> saveImageToDownloads()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun saveImageToDownloads() {
        // Ignored while the progress dialog is showing, so taps cannot start overlapping
        // downloads.
        if (isDownloadInProgress()) return

        // Below Android Q the write permission is needed first; this branch only starts the
        // permission flow, and handlePermissionStatus reacts to the result.
        if (needsExternalStoragePermission) {
            permissionManager.handleWriteExternalStoragePermission(this@ImagesActivity)
        } else {
            // true stores the file in the public downloads folder; the callback only confirms with
            // a snackbar.
            downloadFile(currentDownloadUrl, true) {
                showSnackbar(R.string.snackbar_message_image_saved_to_downloads_folder)
            }
        }
    }

    private val needsExternalStoragePermission: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !permissionChecker.hasExternalStorageWritePermission()

    /**
     * Pending requests the permission, and PermanentlyDenied shows the dialog that leads to app
     * settings. Any other status does nothing here.
     */
    private fun handlePermissionStatus(permissionStatus: PermissionStatus) {
        if (permissionStatus is PermissionStatus.Pending) {
            permissionManager.requestWriteExternalStoragePermission()
        } else if (permissionStatus is PermissionStatus.PermanentlyDenied) {
            updateDialogState(
                permissionManager.getGrantPermissionAlertDialogConfig(
                    permissionStatus.permission
                ),
                this
            )
        }
    }

    private fun shareCurrentImage() {
        if (isDownloadInProgress()) return

        val imageUrl = currentDownloadUrl

        logInfo("Sharing current image: $imageUrl")

        val uri = Uri.parse(imageUrl)!!

        // File is local, no need to download, just share.
        if (FileUtils.isLocalFile(uri)) {
            shareFile(FileUtils.toContentSchemeIfNeeded(context, uri))
        } else {
            downloadFile(imageUrl, false) { file -> shareFile(file) }
        }
    }

    private fun downloadFile(url: String, saveToPublicDownloadFolder: Boolean, onComplete: (FileDownloadRealmModel) -> Unit) {
        // Ensures only one download subscription and one dialog exist at a time.
        cancelPendingDownload()

        // Starts the download without waiting, then observes it by its download manager id. Each
        // state is stored so a cancel can clean it up. skipWhile and takeUntil together pass on
        // only the first terminated state and then complete. For example, running, running,
        // terminated emits only the last. The dialog shows on subscribe and is hidden in
        // doFinally.
        fileDownloadUseCase(
            FileDownloadUseCase.Params(
                uri = url.toUri(),
                fileName = buildFileName(url),
                waitForCompletion = false,
                saveToPublicDownloadFolder = saveToPublicDownloadFolder
            )
        )
            .flatMapObservable { downloadOrigin ->
                observeFileDownloadUseCase(
                    ObserveFileDownloadUseCase.Params(downloadManagerId = downloadOrigin.downloadManagerId)
                )
            }
            .doOnNext { fileDownloadRealmModel = it }
            .skipWhile { !it.isTerminated }
            .takeUntil { it.isTerminated }
            .map {
                // Terminated but not finished counts as a failed download and is turned into an
                // error for the error callback.
                if (!it.isFinished) {
                    throw IOException("Failed to download file")
                }

                it
            }
            .doOnSubscribe { showDownloadingDialog() }
            .doFinally { hideDownloadingDialog() }
            .subscribe(
                {
                    onComplete(it)
                },
                {
                    // Reached for a failure to start the download, for observation errors and for
                    // the IOException thrown above.
                    showSnackbar(R.string.error_image_download_failed)
                    logException(it)
                }
            )
            .ownedBy(destroyer)
            .also { pendingDownload = it }
    }

    /**
     * The same URL always yields the same name: its decimal hashCode, which may be negative,
     * followed by .jpg whatever the media type.
     */
    private fun buildFileName(url: String) = "${url.hashCode()}.jpg"

    private fun showDownloadingDialog() {
        if (isDownloadInProgress()) return

        // The dialog call may return null, in which case no dialog is shown and
        // isDownloadInProgress stays false.
        downloadingDialog = CommonDialogs.showProgressDialog(
            this,
            colors,
            R.string.status_downloading
        )?.apply {
            setCancelable(true)
        }
        // Cancelling the dialog, for example with back, also cancels the download it stands for.
        downloadingDialog?.setOnCancelListener { cancelPendingDownload() }
    }

    /**
     * By default the cleanup is owned by the activity's destroyer; the destroy path passes null
     * instead.
     */
    private fun cancelPendingDownload(destroyer: Destroyer? = this.destroyer) {
        // Stop subscribing to the observable
        pendingDownload?.destroy()

        // Delete the download from DownloadsManager
        fileDownloadRealmModel?.let {
            // A finished download is kept, since its file is the result being used.
            if (it.isFinished) return@let

            // Removes an unfinished or failed download from the download manager.
            val completable = deleteDownloadUseCase(
                DeleteDownloadUseCase.Params(it.downloadManagerId)
            )

            if (destroyer == null) {
                // Both outcomes are ignored; the deletion is not tied to any destroyer.
                completable.subscribeForever({}, {})
            } else {
                completable
                    .subscribe()
                    .ownedBy(destroyer)
            }
        }
    }

    private fun hideDownloadingDialog() {
        // Clearing the field also clears the in-progress flag.
        downloadingDialog?.dismiss()
        downloadingDialog = null
    }

    /**
     * Opens the downloaded file through downloadUtils. A missing handler app and a missing file
     * each map to their own snackbar instead of crashing.
     */
    private fun shareFile(file: FileDownloadRealmModel) {
        try {
            downloadUtils.openFile(file, true)
        } catch (e: ActivityNotFoundException) {
            showSnackbar(R.string.error_no_application_for_file)
        } catch (e: FileNotFoundException) {
            showSnackbar(R.string.error_image_download_failed)
        }
    }

    /**
     * Sends the URI through ACTION_SEND with a chooser. The read grant lets the receiving app open
     * the content URI, and NEW_TASK is added to the intent.
     */
    private fun shareFile(uri: Uri) {
        // The MIME type is resolved through the content resolver so receivers can filter on it.
        val mimeType = FileUtils.getMimeType(uri, context.contentResolver)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.flags =
            shareIntent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntent.flags = shareIntent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        shareIntent.type = mimeType
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

        // Create the chooser
        val chooser = Intent.createChooser(shareIntent, context.getString(R.string.title_share))

        // Try to show the chooser
        try {
            // Throws ActivityNotFoundException when no app can handle it, which is reported with a
            // snackbar.
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            showSnackbar(R.string.error_no_application_for_file)
        }
    }

    /**
     * While the UI is hidden, back first brings it back instead of leaving the screen.
     */
    override fun onBackButton() {
        if (!uiVisible) {
            toggleUI()
        } else {
            super.onBackButton()
        }
    }

    /**
     * JvmOverloads lets Java callers use toggleUI() with no argument, which flips the current
     * state.
     */
    @JvmOverloads
    fun toggleUI(visible: Boolean = !uiVisible) {
        if (visible) {
            showUI()
        } else {
            hideUI()
        }
    }

    /**
     * Does nothing if already visible, so repeated calls do not restart the fade animations.
     */
    fun showUI() {
        if (!uiVisible) {
            uiVisible = true
            animateCredentials(true)
            AnimationUtils.fadeIn(appBarLayout)
        }
    }

    private fun hideUI() {
        if (uiVisible) {
            uiVisible = false
            animateCredentials(false)
            AnimationUtils.fadeOut(appBarLayout)
        }
    }

    /**
     * True when the current page's entry has a non-empty bottom title or subtitle; pages without
     * an entry have none.
     */
    private val hasCredentials: Boolean
        get() {
            val credentials = titles.getOrNull(pager.currentItem) ?: return false
            return credentials.bottomTitle.isNullOrEmpty().not() || credentials.bottomSubtitle.isNullOrEmpty().not()
        }

    private fun animateCredentials(isVisible: Boolean) {
        // Pages without caption text never animate the container, so it stays as updateCredentials
        // left it.
        if (!hasCredentials) return

        if (isVisible) {
            AnimationUtils.fadeIn(imageTextContainer)
        } else {
            AnimationUtils.fadeOut(imageTextContainer)
        }
    }

    private fun updateTitle(position: Int) {
        // A missing entry yields an empty top title and an empty subtitle.
        val imagePreviewLayover = titles.getOrNull(position) ?: ImagePreviewLayover("")

        title = imagePreviewLayover.topTitle
        subtitle = imagePreviewLayover.topSubtitle ?: ""
    }

    /**
     * Text appearances are applied first and the colors after, because an appearance also sets the
     * color.
     */
    override fun applyThemeColors() {
        super.applyThemeColors()

        toolbar?.apply {
            setTitleTextAppearance(this@ImagesActivity, R.style.Beekeeper_Body)
            setSubtitleTextAppearance(this@ImagesActivity, R.style.Beekeeper_Body_ExtraSmall)

            setTitleTextColor(toolbarTitleColor)
            setSubtitleTextColor(toolbarSubtitleColor)
        }
    }

    /**
     * Clears the dialog state so the dismissed dialog is not shown again.
     */
    override fun onDialogCancelled(dialogId: String) {
        updateDialogState(null, this)
    }

    override fun onDialogEvent(dialogId: String, event: WithDialog.DialogEvent) {
        updateDialogState(null, this)
        // Only the app-settings dialog's positive button opens settings; every event still clears
        // the dialog state.
        if (dialogId == PermissionManager.APP_SETTINGS_DIALOG_ID) {
            if ((event as? AlertDialogButtonClicked)?.button == AlertDialogButtonClicked.Button.POSITIVE) {
                openAppSettings()
            }
        }
    }

    override val navigationBarColor: Int
        get() = Color.BLACK

    /**
     * Every image call appends to the URL lists, media and video builders together, so they stay
     * index-aligned. titles is filled separately and may differ in length. The selected page and
     * the video intents are resolved only in onBuild, when a Context is available.
     */
    class IntentBuilder : ActivityIntentBuilder(ImagesActivity::class.java) {

        /**
         * One entry per page, null for pages added from a plain URI; used only to find the
         * selected page's index.
         */
        private val media = mutableListOf<MediumRealmModel?>()
        private val imageUrls = mutableListOf<String>()
        private val previewUrls = mutableListOf<String>()
        private val downloadUrls = mutableListOf<String>()
        /**
         * Held as functions because a video intent needs a Context, which only onBuild receives.
         */
        private val videoIntentBuilders = mutableListOf<(((Context) -> Intent)?)>()
        private val titles = mutableListOf<ImagePreviewLayoverBuilder>()

        /**
         * Fallback bottom texts applied to every title entry that has none of its own.
         */
        private var bottomTitle: CharSequence? = null

        private var bottomSubtitle: CharSequence? = null

        private var selectedMedium: MediumRealmModel? = null

        fun selected(selectedMedium: MediumRealmModel): IntentBuilder {
            this.selectedMedium = selectedMedium
            return this
        }

        fun bottomTitles(
            title: String,
            subtitle: String = "",
        ): IntentBuilder {
            this.bottomTitle = title
            this.bottomSubtitle = subtitle

            return this
        }

        /**
         * Counts only included media; for example, two images and one video that is not ready give
         * two titles numbered 1 of 2 and 2 of 2.
         */
        fun mediaTitles(media: List<MediumRealmModel>): IntentBuilder {
            val availableMedia = media.filter(::includeMedium)
            val titlesSize = availableMedia.size

            titles.addAll(
                availableMedia.mapIndexed { index, _ ->
                    ImagePreviewLayoverBuilder(
                        topTitle = StringResLocalizable(
                            R.string.title_gallery,
                            index + 1,
                            titlesSize
                        )
                    )
                }
            )

            return this
        }

        /**
         * Appended after any titles already added, so the call order decides which page each entry
         * describes.
         */
        fun titles(items: List<ImagePreviewLayoverBuilder>): IntentBuilder {
            titles.addAll(items)
            return this
        }

        /**
         * Adds one page for each image, and for each ready video, that has all three URLs.
         */
        fun images(media: List<MediumRealmModel>, width: Int): IntentBuilder {
            for (medium in media) {
                // If the medium is neither an image nor a video, just skip it.
                if (!includeMedium(medium)) {
                    continue
                }

                // If any of the three URLs is null, the whole medium is skipped, so the parallel
                // lists stay aligned.
                val previewUrl = MediumUtil.getBestVersionForWidth(medium, width).url ?: continue
                val imageUrl = MediumUtil.getFullScreenVersion(medium).url ?: continue
                val downloadUrl = MediumUtil.getLargestVersion(medium).url ?: continue

                previewUrls.add(previewUrl)
                imageUrls.add(imageUrl)
                downloadUrls.add(downloadUrl)
                this.media.add(medium)
                // Only videos get an intent builder; other pages get null, which the activity
                // treats as an image.
                videoIntentBuilders.add(if (medium.isVideo) medium.videoIntentBuilderFor() else null)
            }
            return this
        }

        fun image(medium: MediumRealmModel, width: Int): IntentBuilder {
            return images(listOf(medium), width)
        }

        /**
         * A plain URI serves as preview, full-screen and download URL; its page holds null in
         * media, so selected cannot point at it but later media keep their page index.
         */
        fun image(imageUrl: Uri): IntentBuilder {
            media.add(null)
            imageUrls.add(imageUrl.toString())
            previewUrls.add(imageUrl.toString())
            downloadUrls.add(imageUrl.toString())

            videoIntentBuilders.add(null)
            return this
        }

        override fun onBuild(context: Context) {
            val selectedMedium = selectedMedium
            val position = if (selectedMedium == null) {
                0
            } else {
                // Matches by id; an unknown or absent selection opens page 0. For example, if the
                // selected medium is the third recorded entry, the position is 2.
                media.indexOfFirst { it?.id == selectedMedium.id }.takeIf { it != -1 } ?: 0
            }

            intent.putExtra(EXTRA_PREVIEW_URLS, previewUrls.toTypedArray())
            intent.putExtra(EXTRA_IMAGE_URLS, imageUrls.toTypedArray())
            intent.putExtra(EXTRA_DOWNLOAD_URLS, downloadUrls.toTypedArray())
            // Each video builder is invoked now with the build context, yielding null for image
            // pages.
            intent.putExtra(
                EXTRA_VIDEO_INTENTS,
                videoIntentBuilders.map { it?.invoke(context) }.toTypedArray()
            )
            intent.putExtra(EXTRA_POSITION, position)
            // Missing bottom texts fall back to the builder-wide values. For example,
            // bottomTitles("A") with a title that has no bottom texts gives bottomTitle "A" and
            // bottomSubtitle "". The activity then hides that empty subtitle.
            intent.putParcelableArrayListExtra(
                EXTRA_TITLES,
                ArrayList(titles.map { builder ->
                    builder.build(context).let { previewLayover ->
                        previewLayover.copy(
                            bottomTitle = previewLayover.bottomTitle ?: bottomTitle,
                            bottomSubtitle = previewLayover.bottomSubtitle ?: bottomSubtitle,
                        )
                    }
                })
            )
        }

        /**
         * Images are always included, videos only when ready; && binds tighter than ||.
         */
        private fun includeMedium(medium: MediumRealmModel): Boolean =
            medium.isImage || medium.isVideo && medium.isReady

        /**
         * Holds Localizable texts so that they are resolved against the build context only in
         * onBuild.
         */
        data class ImagePreviewLayoverBuilder(
            val topTitle: Localizable,
            val topSubtitle: Localizable? = null,
            val bottomTitle: Localizable? = null,
            val bottomSubtitle: Localizable? = null,
        ) {
            fun build(context: Context): ImagePreviewLayover {
                return ImagePreviewLayover(
                    topTitle = topTitle.localize(context),
                    topSubtitle = topSubtitle?.localize(context),
                    bottomTitle = bottomTitle?.localize(context),
                    bottomSubtitle = bottomSubtitle?.localize(context),
                )
            }
        }
    }

    /**
     * Parcelable so that a list of these can travel as the titles intent extra.
     */
    @Parcelize
    data class ImagePreviewLayover(
        val topTitle: CharSequence,
        val topSubtitle: CharSequence? = null,
        val bottomTitle: CharSequence? = null,
        val bottomSubtitle: CharSequence? = null,
    ) : Parcelable
}

/**
 * Returns a function that builds the VideoActivity intent for this medium once a Context is
 * supplied.
 */
private fun MediumRealmModel.videoIntentBuilderFor(): (Context) -> Intent = { VideoActivity.IntentBuilder(this).build(it) }
