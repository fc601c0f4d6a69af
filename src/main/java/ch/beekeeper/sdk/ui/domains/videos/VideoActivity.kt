/*
 * Plays a video full screen with ExoPlayer from one or more URLs passed in the launching intent.
 * onCreate builds the player, forwards its state changes, errors and a once-per-second position
 * sample to VideoViewModel, and hands it the URLs. The view model answers with LoadVideo or SeekTo
 * events, which handleEvent turns into player calls. loadVideo picks a file or OkHttp data source,
 * wraps it in an HLS or progressive media source, and adds JWT headers only for current-tenant
 * URLs. The restarter pauses and resumes playback across stop and start, the destroyer releases
 * the player, and the controller's visibility drives the app bar and system bars.
 */
package ch.beekeeper.sdk.ui.domains.videos

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.network.HttpHeaderBuilder
import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.core.utils.FileUtils
import ch.beekeeper.sdk.core.utils.SystemUtils
import ch.beekeeper.sdk.core.utils.colors.ColorUtils
import ch.beekeeper.sdk.core.utils.extensions.postDelayed
import ch.beekeeper.sdk.core.utils.extensions.toUri
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.ActivityTransitionType
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.customviews.ThemedCircularProgressBar
import ch.beekeeper.sdk.ui.domains.videos.events.VideoEvent
import ch.beekeeper.sdk.ui.domains.videos.viewmodels.VideoViewModel
import ch.beekeeper.sdk.ui.utils.SimplePlayerEventListener
import ch.beekeeper.sdk.ui.utils.animation.AnimationUtils
import ch.beekeeper.sdk.ui.utils.audio.AudioUtils
import ch.beekeeper.sdk.ui.utils.extensions.bindExtra
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import ch.beekeeper.sdk.ui.utils.extensions.setupForTransparentStatusBar
import ch.beekeeper.sdk.ui.utils.extensions.fadeOut
import ch.beekeeper.sdk.ui.utils.restarter.Restartable
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import kotterknife.bindView
import okhttp3.OkHttpClient
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class VideoActivity : BaseActivity() {

    private val viewModel: VideoViewModel by bindInjectableViewModel()
    private val rootLayout: View by bindView(R.id.root_layout)
    private val videoView: StyledPlayerView by bindView(R.id.video_view)
    private val progressSpinner: ThemedCircularProgressBar by bindView(R.id.progress_spinner)
    /**
     * 0 is the default when the extra is absent and is passed to the view model as null, so 0
     * means no file id.
     */
    private val fileId: Int by bindExtra(EXTRA_FILE_ID, 0)
    private val urls: ArrayList<String> by bindExtra(EXTRA_URLS)

    /**
     * The view keeps the only reference to the player; the getter yields null when the view holds
     * no ExoPlayer.
     */
    private var player: ExoPlayer?
        get() = (videoView.player as? ExoPlayer)
        set(value) {
            videoView.player = value
        }

    /**
     * Built on first use, so only when a remote URL is loaded, and shared by every OkHttp data
     * source of this activity.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }
    /**
     * Black at 60% opacity, applied to the app bar in applyThemeColors.
     */
    private val appBarColor = ColorUtils.adjustAlpha(Color.BLACK, 0.6f)
    override val navigationBarColor = Color.TRANSPARENT
    override val toolbarBackgroundColor = Color.TRANSPARENT
    override val hasTransparentStatusBar = true
    override val toolbarTitleColor = Color.WHITE
    override val toolbarSubtitleColor = Color.WHITE
    override val toolbarIconColor = Color.WHITE
    override val isActivityBackgroundDark = true
    override val transitionType = ActivityTransitionType.Fade

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unauthenticated users leave before any layout, player or view model setup happens.
        if (!isAuthenticated()) {
            finish()
            return
        }

        setContentView(R.layout.video_activity)
        appBar?.setupForTransparentStatusBar()
        appBar?.setVisible(false)

        title = ""

        // Lets content draw behind the system bars, so hiding them gives edge-to-edge video.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        player = ExoPlayer.Builder(context).build()

        videoView.apply {
            // Controls auto-hide after UI_TIMEOUT, and the listener below then also hides the app
            // bar and system bars.
            controllerShowTimeoutMs = UI_TIMEOUT
            // The app bar and the system bars follow the visibility of the player controls
            setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
                if (visibility == View.VISIBLE && isControllerFullyVisible) {
                    appBar?.let { AnimationUtils.fadeIn(it) }
                    showSystemBars()
                } else {
                    appBar?.fadeOut(onEnd = { it.setVisible(false) })
                    hideSystemBars()
                }
            })
        }

        player?.addListener(object : SimplePlayerEventListener() {
            @Deprecated("Deprecated in Java")
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // The keep-screen-on flag changes only in the ready state; buffering and ended
                // leave it as it was.
                when (playbackState) {
                    Player.STATE_BUFFERING -> viewModel.onVideoBuffering()
                    Player.STATE_READY -> {
                        viewModel.onVideoReady()

                        if (playWhenReady) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        } else {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                    }
                    Player.STATE_ENDED -> viewModel.onVideoFinishedPlaying()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                viewModel.onPlayerError(error)
            }
        })

        restarter.own(object : Restartable {
            // Remembers whether playback was paused when the activity stopped, so start resumes
            // only what was playing.
            private var playbackPaused = false

            override fun start() {
                player?.playWhenReady = !playbackPaused
                volumeControlStream = AudioManager.STREAM_MUSIC
            }

            override fun stop() {
                // Example: the user paused, so playWhenReady is false and playbackPaused becomes
                // true; start then keeps it paused. With no player the elvis yields true, giving
                // false.
                playbackPaused = !(player?.playWhenReady ?: true)
                player?.playWhenReady = false
                // Volume keys control media volume only while started; stop returns them to the
                // default stream.
                volumeControlStream = AudioManager.USE_DEFAULT_STREAM_TYPE
            }
        })

        destroyer.own {
            player?.release()
        }

        subscribeObservers()
        // Starts the self-rescheduling position loop before the view model is initialized.
        samplePosition()

        viewModel.initialize(
            urls = urls.map { it.toUri() },
            fileId = if (fileId != 0) fileId else null
        )

        // Bars start hidden and reappear only when the controls become fully visible.
        hideSystemBars()
    }

    private fun subscribeObservers() {
        viewModel.viewState.observe(this) { state ->
            progressSpinner.setVisible(state.loading.data)
            updateDialogState(config = state.dialog.data, viewModel = viewModel)
        }

        viewModel.events.observe(this, ::handleEvent)
    }

    /**
     * Events not specific to video fall through to the base activity.
     */
    override fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            is VideoEvent.LoadVideo -> loadVideo(event.url.toString())
            is VideoEvent.SeekTo -> player?.seekTo(event.position.inWholeMilliseconds)
            else -> super.handleEvent(event)
        }
    }

    private fun loadVideo(url: String) {
        val usableUri = Uri.parse(url)
        // Local file URIs are read from disk; all others go through OkHttp with the app's user
        // agent.
        val dataSourceFactory = if (isLocalFileUri(usableUri)) {
            FileDataSource.Factory()
        } else {
            OkHttpDataSource.Factory(client).setUserAgent(SystemUtils.getUserAgent())
        }

        val mediaSource = mediaSource(usableUri, dataSourceFactory)

        // Authorization headers are only sent to the current tenant
        if (isValidUrl(usableUri) && dataSourceFactory is OkHttpDataSource.Factory) {
            val httpHeaders = HttpHeaderBuilder(context)
                .userAgent()
                .jwtAuthorization(usableUri, apiCredentials)
                .build()

            dataSourceFactory.setDefaultRequestProperties(httpHeaders)
        }

        // Focus is requested before playback starts; losses are handled in handleAudioFocusChange.
        AudioUtils.requestAudioFocus(context) { handleAudioFocusChange(it) }

        player?.setMediaSource(mediaSource)
        player?.prepare()
        player?.playWhenReady = true
    }

    /**
     * Only permanent or transient loss pauses; other codes, including focus gain, are ignored, so
     * playback does not resume by itself.
     */
    private fun handleAudioFocusChange(focusChangeCode: Int) {
        when (focusChangeCode) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                player?.playWhenReady = false
            }
        }
    }

    override fun applyThemeColors() {
        super.applyThemeColors()
        appBar?.setBackgroundColor(appBarColor)
    }

    private fun hideSystemBars() {
        // A controller is built on each call from the window and the root layout.
        WindowInsetsControllerCompat(window, rootLayout).run {
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun showSystemBars() {
        WindowInsetsControllerCompat(window, rootLayout).run {
            show(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun mediaSource(
        uri: Uri,
        dataSourceFactory: DataSource.Factory
    ): BaseMediaSource {
        // Example: a path ending in .m3u8 such as /media/clip.m3u8 gives an HLS source;
        // /media/clip.mp4 gives a progressive one. Only the path is checked, so a query string
        // does not matter.
        return when {
            isHls(uri) -> {
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            }
            else -> {
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
        }
    }

    private fun isLocalFileUri(uri: Uri): Boolean {
        return FileUtils.isLocalFile(uri)
    }

    private fun isValidUrl(uri: Uri): Boolean {
        // All three must hold: the URI belongs to the current tenant and the credentials have both
        // a token and its public id.
        return BeekeeperUrls.isCurrentTenantUri(uri, userCredentials) && apiCredentials.hasToken && apiCredentials.hasTokenPublicId
    }

    // Reports the playback position to the view model once per second
    private fun samplePosition() {
        // Each tick reports the position and schedules the next one; with no player it reports
        // zero.
        handler.postDelayed({
            viewModel.onPlayerPositionChanged(player?.currentPosition?.milliseconds ?: 0.milliseconds)
            samplePosition()
        }, 1.seconds)
    }

    /**
     * Collects the URLs to play in order, the first being the one given to the constructor.
     */
    class IntentBuilder : ActivityIntentBuilder {

        private val urls = arrayListOf<String>()

        constructor(url: String) : super(VideoActivity::class.java) {
            urls.add(url)
        }

        constructor(url: Uri) : this(url.toString())

        /**
         * The medium's own URL comes first, then each version's URL; versions without a URL are
         * skipped.
         */
        constructor(medium: MediumRealmModel) : this(medium.url) {
            intent.putExtra(EXTRA_FILE_ID, medium.id)
            medium.versions?.forEach { mediumVersion ->
                mediumVersion.url?.let { urls.add(it) }
            }
        }

        /**
         * The URL list is written only when the intent is built, so every URL added in the
         * constructors is included.
         */
        override fun onBuild(context: Context) {
            intent.putExtra(EXTRA_URLS, urls)
        }
    }

    companion object {
        private const val EXTRA_FILE_ID = "ch.beekeeper.sdk.ui.domains.videos.VideoActivity.fileId"
        private const val EXTRA_URLS = "ch.beekeeper.sdk.ui.domains.videos.VideoActivity.urls"
        /**
         * Controller auto-hide timeout in milliseconds.
         */
        private const val UI_TIMEOUT = 5000

        private fun isHls(uri: Uri): Boolean {
            // A URI with no path is treated as non-HLS.
            return uri.path?.endsWith(".m3u8") ?: false
        }
    }
}
