package ch.beekeeper.sdk.core.utils.extensions

import android.graphics.drawable.Drawable
import android.net.Uri
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The Glide URL of an image [path]; a relative path is on the tenant. Images on the tenant get
 * the session's token. Null for no path.
 */
fun buildGlideUrl(path: String?, credentials: UserCredentials): GlideUrl? {
    if (path.isNullOrBlank()) return null
    val uri = Uri.parse(path)
    val tenantScheme = if (credentials.https) "https" else "http"
    val url = if (uri.isAbsolute) path else "$tenantScheme://${credentials.domainName}/${path.trimStart('/')}"
    val headers = LazyHeaders.Builder()
    if (credentials.hasToken && Uri.parse(url).encodedAuthority == credentials.domainName) {
        headers.addHeader("Authorization", "Token ${credentials.token}")
    }
    return GlideUrl(url, headers.build())
}

/**
 * Loads [url], a web one or a path on the tenant as [buildGlideUrl] makes it; null for a blank URL.
 */
fun RequestManager.load(url: String, credentials: UserCredentials?): RequestBuilder<Drawable>? {
    val uri = Uri.parse(url)
    if (url.isBlank()) return null
    return if (uri.scheme == null || uri.isWebUrl()) load(buildGlideUrl(url, credentials ?: UserCredentials())) else load(uri)
}

/**
 * Calls [onLoadFailed] (true when it handled the failure) or [onResourceReady].
 */
fun <T> RequestBuilder<T>.listeners(
    onLoadFailed: (GlideException?) -> Boolean,
    onResourceReady: (T) -> Unit,
): RequestBuilder<T> = listener(object : RequestListener<T> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean) =
        onLoadFailed(e)

    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResourceReady(resource)
        return false
    }
})
