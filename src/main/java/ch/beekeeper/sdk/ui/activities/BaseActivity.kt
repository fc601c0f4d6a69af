package ch.beekeeper.sdk.ui.activities

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import ch.beekeeper.clients.shared.sdk.ViewEvent
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.factory.RealmFactory
import ch.beekeeper.sdk.core.domains.config.ClientConfig
import ch.beekeeper.sdk.core.domains.config.StreamsFeatureConfig
import ch.beekeeper.sdk.core.domains.config.ClientConfigObserver
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.BeekeeperUrls
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.authentication.usecases.GetLoginConfirmationPromptMessageUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.LogOutAccountUseCase
import ch.beekeeper.sdk.ui.dialogs.ShownDialog
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.extensions.updateSystemBarsStyle
import ch.beekeeper.sdk.ui.utils.restarter.Restarter
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * The base of the app's screens. It injects the screen ([inject]) before anything else, sets up
 * the toolbar of the layout the screen shows (views `app_bar` and `toolbar`), colours the bars,
 * keeps at most one dialog from a [DialogConfig], and ends the screen's work with it
 * ([destroyer], [restarter], [handler]).
 */
abstract class BaseActivity : Activity() {

    @Inject
    lateinit var beekeeperConfig: BeekeeperConfig

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var featureFlags: FeatureFlags

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var network: ConnectivityService

    @Inject
    lateinit var userSession: UserSession

    @Inject
    lateinit var realmFactory: RealmFactory

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var logOutAccountUseCase: LogOutAccountUseCase

    @Inject
    lateinit var clientConfigObserver: ClientConfigObserver

    @Inject
    lateinit var getLoginConfirmationPromptMessageUseCase: GetLoginConfirmationPromptMessageUseCase

    @Inject
    lateinit var activityAuthManagerFactory: ActivityAuthManagerFactory

    val destroyer = Destroyer()

    val restarter = Restarter()

    val handler = Handler(Looper.getMainLooper())

    val context: Context
        get() = this

    /**
     * Never null: an empty Bundle when the intent has no extras.
     */
    val extras: Bundle
        get() = intent?.extras ?: Bundle()

    /**
     * True when the screen was restored from a saved state.
     */
    var isRecreated = false
        private set

    var appBar: AppBarLayout? = null
        private set

    var toolbar: Toolbar? = null
        private set

    var subtitle: CharSequence?
        get() = supportActionBar?.subtitle
        set(value) {
            supportActionBar?.subtitle = value
        }

    val userCredentials: UserCredentials
        get() = userSession.userCredentials

    val apiCredentials: UserCredentials
        get() = userSession.userCredentials

    val streamsFeatureConfig: StreamsFeatureConfig
        get() = ClientConfig.from(preferences.clientConfig).streams ?: StreamsFeatureConfig()

    /**
     * Where the tenant's mobile web pages are: the client configuration's "ems_endpoint", else the
     * tenant itself.
     */
    fun getEMSEndpoint(): String = ClientConfig.from(preferences.clientConfig).emsEndpoint
        ?: BeekeeperUrls.getBaseUrl(apiCredentials.domainName, apiCredentials.https).toString()

    open val transitionType: ActivityTransitionType = ActivityTransitionType.SlideInRight

    open val hasTransparentStatusBar: Boolean = false

    open val hasCrossHomeIcon: Boolean = false

    open val useModernStyle: Boolean = false

    open val isActivityBackgroundDark: Boolean = false

    open val toolbarBackgroundColor: Int
        get() = if (useModernStyle) Color.WHITE else colors.primary

    open val toolbarTitleColor: Int
        get() = if (useModernStyle) getColor(R.color.cl_text_dark) else Color.WHITE

    open val toolbarSubtitleColor: Int
        get() = toolbarTitleColor

    open val toolbarIconColor: Int
        get() = toolbarTitleColor

    open val navigationBarColor: Int
        get() = Color.BLACK

    private val shownDialog = ShownDialog()
    private var blockingView: View? = null

    abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
        isRecreated = savedInstanceState != null
        if (!isRecreated) {
            overridePendingTransition(transitionType.enterAnimation, android.R.anim.fade_out)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackButton()
            }
        })
    }

    override fun onContentChanged() {
        super.onContentChanged()
        appBar = findViewById(R.id.app_bar)
        toolbar = findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            if (hasCrossHomeIcon) {
                supportActionBar?.setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel)
            }
        }
        applyThemeColors()
    }

    override fun onStart() {
        super.onStart()
        restarter.start()
    }

    override fun onStop() {
        restarter.stop()
        super.onStop()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        shownDialog.dismiss()
        destroyer.destroy()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, transitionType.exitAnimation)
    }

    fun isAuthenticated(): Boolean = userSession.isAuthenticated

    /**
     * Back and up both land here.
     */
    open fun onBackButton() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackButton()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Colours the toolbar, the status bar and the navigation bar.
     */
    open fun applyThemeColors() {
        toolbar?.apply {
            setBackgroundColor(toolbarBackgroundColor)
            setTitleTextColor(toolbarTitleColor)
            setSubtitleTextColor(toolbarSubtitleColor)
            navigationIcon?.colorFilter = PorterDuffColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP)
            overflowIcon?.colorFilter = PorterDuffColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP)
        }
        appBar?.setBackgroundColor(toolbarBackgroundColor)
        window?.let { window ->
            window.statusBarColor = if (hasTransparentStatusBar) Color.TRANSPARENT else toolbarBackgroundColor
            window.navigationBarColor = navigationBarColor
        }
        updateSystemBarsStyle(isActivityBackgroundDark)
    }

    fun setToolbarShadow(visible: Boolean) {
        appBar?.elevation = if (visible) resources.getDimension(R.dimen.toolbar_elevation) else 0f
    }

    /**
     * Inflates [menuRes] into [menu], with its icons in the toolbar's icon colour.
     */
    fun inflateMenu(menu: Menu, @MenuRes menuRes: Int) {
        menuInflater.inflate(menuRes, menu)
        for (index in 0 until menu.size()) {
            menu.getItem(index).icon?.colorFilter = PorterDuffColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Covers the screen with a loader that takes its touches, or takes it away.
     */
    fun setBlockingLoading(visible: Boolean) {
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        if (visible && blockingView == null) {
            blockingView = FrameLayout(this).apply {
                isClickable = true
                addView(ProgressBar(context), FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
                content.addView(this, MATCH_PARENT, MATCH_PARENT)
            }
        } else if (!visible) {
            blockingView?.let(content::removeView)
            blockingView = null
        }
    }

    fun showSnackbar(@StringRes stringId: Int) {
        findViewById<View>(android.R.id.content)?.let {
            Snackbar.make(it, stringId, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the dialog of [config], updates it in place when it is already shown, or dismisses
     * the dialog when [config] is null. At most one dialog is shown.
     */
    fun updateDialogState(config: DialogConfig?, viewModel: WithDialog) {
        shownDialog.update(this, config, viewModel, colors)
    }

    /**
     * Events no screen handles are left alone.
     */
    open fun handleEvent(event: BaseActivityEvent) {}

    open fun handleSharedEvent(event: ViewEvent) {}
}
