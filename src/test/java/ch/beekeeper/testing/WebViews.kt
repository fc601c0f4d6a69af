package ch.beekeeper.testing

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf

/**
 * Calls [method] of the JavaScript interface the app registered as [name], as a page's script
 * does: only a method marked @JavascriptInterface can be reached.
 */
fun WebView.callJavascriptInterface(name: String, method: String, vararg args: String) {
    val bridge = shadowOf(this).getJavascriptInterface(name)
    val target = bridge.javaClass.declaredMethods.single { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
    target.isAccessible = true
    target.invoke(bridge, *args)
}

/**
 * Tells the web view's client that its page, [url], failed to load.
 */
fun WebView.failPage(url: String) {
    val request = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    val error = object : WebResourceError() {
        override fun getErrorCode() = android.webkit.WebViewClient.ERROR_CONNECT
        override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
    }
    shadowOf(this).webViewClient.onReceivedError(this, request, error)
}
