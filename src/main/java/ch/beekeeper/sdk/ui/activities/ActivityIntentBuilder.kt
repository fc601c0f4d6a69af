package ch.beekeeper.sdk.ui.activities

import android.content.Context
import android.content.Intent

/**
 * Builds the intent that starts an activity; subclasses put its extras into [intent].
 */
open class ActivityIntentBuilder(private val activityClass: Class<out android.app.Activity>) {

    protected val intent: Intent = Intent()

    /**
     * Runs when the intent is built, for extras that need a context.
     */
    open fun onBuild(context: Context) {}

    fun build(context: Context): Intent {
        onBuild(context)
        return Intent(intent).setClass(context, activityClass)
    }

    fun start(context: Context) {
        context.startActivity(build(context))
    }
}
