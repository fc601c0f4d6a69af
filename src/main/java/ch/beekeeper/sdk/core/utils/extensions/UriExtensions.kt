package ch.beekeeper.sdk.core.utils.extensions

import android.net.Uri
import ch.beekeeper.sdk.core.utils.BeekeeperUrls

/**
 * Returns `true` if this URI is empty
 */
fun Uri.isEmpty(): Boolean {
    return toString().isEmpty()
}

/**
 * Returns `true` if the scheme of this URI is HTTP or HTTPS
 */
fun Uri.isWebUrl(): Boolean {
    return isHttps() || isHttp()
}

/**
 * Returns `true` if the scheme of this URI is HTTPS
 */
fun Uri.isHttps(): Boolean {
    // A null scheme compares unequal, so a URI without a scheme is neither HTTP nor HTTPS.
    return scheme.equals(SCHEME_HTTPS, true)
}

/**
 * Returns `true` if the scheme of this URI is HTTP
 */
fun Uri.isHttp(): Boolean {
    return scheme.equals(SCHEME_HTTP, true)
}

/**
 * Returns `true` if this URI has no port defined
 */
fun Uri.hasNoPort(): Boolean {
    // Uri reports -1 when the authority has no explicit port.
    return port == -1
}

/**
 * Returns `true` if this URL is flagged as external URL
 */
fun Uri.isExternalUrl(): Boolean {
    return isWebUrl() && getBooleanQueryParameter(QUERY_PARAM_EXTERNAL, false)
}

/**
 * Returns `true` if this URL is flagged for opening in the Component
 */
fun Uri.isInAppUrl(): Boolean {
    // Query lookups throw on opaque URIs, hence the hierarchy check first.
    return isHierarchical && getBooleanQueryParameter(QUERY_PARAM_IN_APP, false)
}

/**
 * If predicate is true, marks URL to be opened in Component
 */
fun Uri.appendInAppParameterIf(predicate: Boolean): Uri {
    return if (predicate) appendInAppParameter() else this
}

/**
 * Marks URL to be opened in Component
 */
fun Uri.appendInAppParameter(): Uri {
    return this.buildUpon()
        .appendQueryParameter(QUERY_PARAM_IN_APP, "true")
        .build()
}

/**
 * If the Uri contains INTERNAL_PARAMS (such as bkpr-external or bkpr-in-app)
 * they are removed and a new Uri without these parameters is returned.
 */
fun Uri.stripBkprInternalParams(): Uri {
    // Auth links keep their query untouched. Matching is by prefix on the raw encoded "name=value"
    // pairs.
    if (!isHierarchical || isAuthLink()) {
        return this
    }
    return buildUpon()
        .encodedQuery(
            encodedQuery?.split("&")
                ?.filterNot { param ->
                    INTERNAL_PARAMS.any { param.startsWith(it) }
                }
                ?.joinToString(separator = "&"))
        .build()
}

private fun Uri.isAuthLink(): Boolean {
    return path?.startsWith("/auth_link") == true
}

/**
 * Returns a new URI without the query parameter [key].
 */
fun Uri.withoutQueryParameter(key: String): Uri {
    if (!isHierarchical) {
        return this
    }
    // Only pairs written as "key=…" are dropped. The key is compared in its encoded form.
    return buildUpon()
        .encodedQuery(
            encodedQuery?.split("&")
                ?.filterNot { param ->
                    param.startsWith("$key=")
                }
                ?.joinToString(separator = "&"))
        .build()
}

/**
 * Appends all query parameters of [uri] to this URI.
 */
fun Uri.copyQueryParametersFrom(uri: Uri) : Uri {
    // Reading query names throws on opaque URIs.
    if (!uri.isHierarchical) {
        return this
    }
    val builder = buildUpon()
    // Each name contributes only its first value. Names already present here are appended again,
    // not replaced.
    uri.queryParameterNames.forEach { name ->
        builder.appendQueryParameter(name, uri.getQueryParameter(name))
    }
    return builder.build()
}

fun Uri.toRelative(): Uri {
    return buildUpon()
        .scheme(null)
        .authority(null)
        .build()
}

/**
 * Transform the web URI into an absolute web URI by replacing the authority and optionally adding the https scheme.
 */
fun Uri.toAbsolute(domainName: String, enforceHttps: Boolean): Uri {
    return BeekeeperUrls.toAbsoluteUrl(this, domainName, enforceHttps)
}

/**
 * Creates a Uri from a String.
 */
fun String.toUri(): Uri {
    return Uri.parse(this)
}

private const val SCHEME_HTTPS = "https"
private const val SCHEME_HTTP = "http"
private const val QUERY_PARAM_EXTERNAL = "bkpr-external"
private const val QUERY_PARAM_IN_APP = "bkpr-in-app"
private val INTERNAL_PARAMS = listOf(QUERY_PARAM_EXTERNAL, QUERY_PARAM_IN_APP)
