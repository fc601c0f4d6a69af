package ch.beekeeper.sdk.core.utils.extensions

import android.net.Uri
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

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
