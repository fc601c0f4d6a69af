/*
 * Reports whether the device has an active network that is connected, using the platform's
 * connectivity manager.
 */
package ch.beekeeper.sdk.core.network

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectivityService @Inject constructor(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing manager or no active network counts as not connected.
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
