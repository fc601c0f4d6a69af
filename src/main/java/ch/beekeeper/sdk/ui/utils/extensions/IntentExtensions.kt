package ch.beekeeper.sdk.ui.utils.extensions

import android.app.Activity
import android.content.Intent

/**
 * Starts this intent's activity for a result, which [activity] gets under [requestCode].
 */
@Suppress("DEPRECATION")
fun Intent.startActivity(activity: Activity, requestCode: Int) {
    activity.startActivityForResult(this, requestCode)
}
