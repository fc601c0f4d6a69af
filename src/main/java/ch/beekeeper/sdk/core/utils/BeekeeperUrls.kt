package ch.beekeeper.sdk.core.utils

import android.net.Uri
import android.security.NetworkSecurityPolicy
import ch.beekeeper.sdk.core.authentication.model.UserCredentials

object BeekeeperUrls {

    /**
     * Replaces the authority of [uri] with [domainName] and, when [enforceHttps] is set, its scheme
     * with https. A URI without a scheme gets https.
     */
    fun toAbsoluteUrl(uri: Uri, domainName: String, enforceHttps: Boolean): Uri {
        val scheme = if (enforceHttps || uri.scheme == null) "https" else uri.scheme
        return uri.buildUpon()
            .scheme(scheme)
            .encodedAuthority(domainName)
            .build()
    }

    /**
     * The tenant's base URL, such as https://acme.example.com.
     */
    fun getBaseUrl(domainName: String, https: Boolean): Uri =
        Uri.Builder().scheme(if (https) "https" else "http").encodedAuthority(domainName).build()

    /**
     * True when [uri] points at the signed-in account's tenant (its host, whatever the port).
     */
    fun isCurrentTenantUri(uri: Uri, userCredentials: UserCredentials): Boolean {
        val tenantHost = userCredentials.domainName.substringBefore(':')
        return tenantHost.isNotEmpty() && uri.host.equals(tenantHost, ignoreCase = true)
    }

    /**
     * [uri] with https in place of http where the platform doesn't permit clear text to its host.
     */
    fun forceHttpsIfNeeded(uri: Uri): Uri =
        if (uri.scheme.equals("http", ignoreCase = true) &&
            !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(uri.host.orEmpty())
        ) {
            uri.buildUpon().scheme("https").build()
        } else {
            uri
        }
}
