/*
 * As activity lifecycle callbacks, it keeps a weak reference to the resumed activity and clears it
 * when that activity pauses. handle first logs every error. It then shows nothing unless an
 * operational activity is resumed. The message is the builder's text, else its string resource,
 * else a generic failure text. It appears in a dialog (retry and cancel when a retry is set,
 * otherwise OK) or in a long snackbar on the content view.
 */
package ch.beekeeper.sdk.ui.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.dialogs.showIfPossible
import ch.beekeeper.sdk.ui.utils.extensions.isOperational
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tells the user about an error on the screen in front: a snackbar, or a dialog when asked for
 * one or when the action can be retried.
 */
@Singleton
class ErrorHandler @Inject constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so holding the reference doesn't keep a finished activity in memory.
     */
    private var resumedActivity: WeakReference<Activity>? = null

    fun handle(error: Throwable) {
        handle(Builder(error))
    }

    fun handle(error: Throwable, @StringRes message: Int) {
        handle(Builder(error).message(message))
    }

    fun handle(builder: Builder) {
        logException(builder.error)
        // Without a resumed, operational activity the error is only logged.
        val activity = resumedActivity?.get()?.takeIf { it.isOperational } ?: return
        // Text wins over a resource: when both are set, the text string is shown.
        val message = builder.message ?: activity.getString(builder.messageRes ?: R.string.error_failed_to_load)
        val retry = builder.retry
        // Setting a retry forces a dialog even without dialog(), since a snackbar here has no
        // retry action.
        if (builder.asDialog || retry != null) {
            AlertDialog.Builder(activity)
                .setMessage(message)
                .apply {
                    if (retry != null) {
                        // retry runs only when the user taps retry; cancel just closes the dialog.
                        setPositiveButton(R.string.btn_retry) { _, _ -> retry() }
                        setNegativeButton(R.string.btn_cancel, null)
                    } else {
                        setPositiveButton(R.string.btn_ok, null)
                    }
                }
                .showIfPossible()
        } else {
            // If the activity has no content view, no snackbar is shown.
            activity.findViewById<View>(android.R.id.content)?.let {
                Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Compared by identity, so pausing some other activity leaves the reference in place.
        if (resumedActivity?.get() === activity) resumedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Its fields are read by handle; each setter returns the builder for chaining.
     */
    class Builder(val error: Throwable) {
        internal var asDialog = false
        internal var message: String? = null
        internal var messageRes: Int? = null
        internal var retry: (() -> Unit)? = null

        fun dialog() = apply { asDialog = true }

        fun message(message: String?) = apply { this.message = message }

        /**
         * Stored apart from message(String), which takes precedence when both are set.
         */
        fun message(@StringRes message: Int) = apply { messageRes = message }

        fun retry(action: () -> Unit) = apply { retry = action }
    }
}
