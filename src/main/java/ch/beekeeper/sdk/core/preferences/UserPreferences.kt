package ch.beekeeper.sdk.core.preferences

import android.content.Context
import android.net.Uri
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in account and its settings, in the app's shared preferences.
 */
@Singleton
class UserPreferences @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    val userId: String
        get() = preferences.getString(KEY_USER_ID, null).orEmpty()

    /**
     * The client configuration the tenant sent last, as JSON.
     */
    var clientConfig: String?
        get() = preferences.getString(KEY_CLIENT_CONFIG, null)
        set(value) = preferences.edit().putString(KEY_CLIENT_CONFIG, value).apply()

    fun getUserCredentials(): UserCredentials {
        return UserCredentials(
            domainName = preferences.getString(KEY_DOMAIN_NAME, null).orEmpty(),
            https = preferences.getBoolean(KEY_HTTPS, true),
            userId = userId,
            token = preferences.getString(KEY_TOKEN, null),
            tokenPublicId = preferences.getString(KEY_TOKEN_PUBLIC_ID, null),
        )
    }

    /**
     * Keeps the signed-in account: the tenant's base URL (scheme, host and port), the user and
     * the access token.
     */
    fun storeAccount(tenantUrl: String, userId: String, token: String, tokenPublicId: String? = null) {
        val uri = Uri.parse(tenantUrl)
        preferences.edit()
            .putString(KEY_DOMAIN_NAME, uri.encodedAuthority)
            .putBoolean(KEY_HTTPS, uri.scheme != "http")
            .putString(KEY_USER_ID, userId)
            .putString(KEY_TOKEN, token)
            .putString(KEY_TOKEN_PUBLIC_ID, tokenPublicId)
            .apply()
    }

    fun clearData() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val NAME = "user_preferences"
        const val KEY_DOMAIN_NAME = "domain_name"
        const val KEY_HTTPS = "https"
        const val KEY_USER_ID = "user_id"
        const val KEY_TOKEN = "token"
        const val KEY_TOKEN_PUBLIC_ID = "token_public_id"
        const val KEY_CLIENT_CONFIG = "client_config"
    }
}
