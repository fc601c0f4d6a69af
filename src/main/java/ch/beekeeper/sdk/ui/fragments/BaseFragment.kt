/*
 * Lifecycle callbacks drive the shared helpers in a fixed order: inject() runs before
 * super.onAttach so the injected fields are set before any later callback, viewRestarter starts
 * and stops with onStart and onStop and is cleared with the view, and destroyer is destroyed in
 * onDestroy. isViewCreated tracks whether a view exists. showLoading and hideLoading flip a flag,
 * so this fragment's loadingIndicator is raised at most once at a time and lowered only after
 * being raised. The remaining helpers forward to the hosting activity and do nothing while
 * detached.
 */
package ch.beekeeper.sdk.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.restarter.Restarter
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * The base of the app's fragments: injected when attached ([inject]), it shows
 * [layoutResource] and ends its work with it ([destroyer]; [viewRestarter] runs while the view
 * is started).
 */
abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var colors: BeekeeperColors

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var featureFlags: FeatureFlags

    @Inject
    lateinit var network: ConnectivityService

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var userSession: UserSession

    @get:LayoutRes
    abstract val layoutResource: Int

    val destroyer = Destroyer()

    val viewRestarter = Restarter()

    val loadingIndicator = LoadingIndicator()

    private var isShowingLoading = false

    /**
     * True from onViewCreated until onDestroyView; only this class can set it.
     */
    var isViewCreated = false
        private set

    /**
     * Reads and writes the hosting activity's title; while detached the getter gives null and the
     * setter does nothing.
     */
    var title: CharSequence?
        get() = activity?.title
        set(value) {
            activity?.title = value
        }

    abstract fun inject()

    override fun onAttach(context: Context) {
        // Must come before super.onAttach so subclasses' injected fields are ready for every later
        // callback.
        inject()
        super.onAttach(context)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResource, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
    }

    override fun onStart() {
        super.onStart()
        viewRestarter.start()
    }

    override fun onStop() {
        viewRestarter.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        isViewCreated = false
        viewRestarter.clear()
        super.onDestroyView()
    }

    /**
     * Everything handed to destroyer, such as subscriptions marked ownedBy(destroyer), ends here
     * before the superclass's destroy step.
     */
    override fun onDestroy() {
        destroyer.destroy()
        super.onDestroy()
    }

    /**
     * Example: showLoading, showLoading, hideLoading increments once and decrements once, leaving
     * the indicator where it started.
     */
    fun showLoading() {
        if (!isShowingLoading) {
            isShowingLoading = true
            loadingIndicator.increment()
        }
    }

    fun hideLoading() {
        if (isShowingLoading) {
            isShowingLoading = false
            loadingIndicator.decrement()
        }
    }

    fun hideSoftKeyboard() {
        // Prefers the activity's focused view, then this fragment's view; with neither, the method
        // returns without doing anything.
        val view = activity?.currentFocus ?: view ?: return
        // The as? cast gives null rather than throwing when the service is not an
        // InputMethodManager, and then nothing is hidden.
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showSnackbar(@StringRes stringId: Int) {
        // With no view, for example before onCreateView or after onDestroyView, no snackbar is
        // shown.
        view?.let { Snackbar.make(it, stringId, Snackbar.LENGTH_LONG).show() }
    }

    fun setResult(resultCode: Int, data: Intent) {
        activity?.setResult(resultCode, data)
    }

    fun finish() {
        activity?.finish()
    }
}
