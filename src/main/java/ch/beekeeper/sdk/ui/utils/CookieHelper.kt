package ch.beekeeper.sdk.ui.utils

import android.webkit.CookieManager

object CookieHelper {

    /**
     * Removes the web views' cookies, such as the tenant's session.
     */
    fun clearCookies() {
        CookieManager.getInstance().run {
            removeAllCookies(null)
            flush()
        }
    }
}
