package ch.beekeeper.sdk.core.utils

import android.os.Build

object SystemUtils {

    /**
     * The device's HTTP agent, or one built from the system version and device model.
     */
    fun getUserAgent(): String =
        System.getProperty("http.agent") ?: "Dalvik (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
