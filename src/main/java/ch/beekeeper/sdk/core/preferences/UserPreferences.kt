package ch.beekeeper.sdk.core.preferences

import android.content.Context
import android.net.Uri
import ch.beekeeper.sdk.core.authentication.model.UserCredentials
import ch.beekeeper.sdk.core.utils.extensions.fromJson
import ch.beekeeper.sdk.core.utils.extensions.toJson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in account and its settings, in the app's shared preferences.
 */
@Singleton
class UserPreferences @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    private val accounts = context.getSharedPreferences(ACCOUNTS_NAME, Context.MODE_PRIVATE)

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
        storeAccount(UserCredentials(uri.encodedAuthority.orEmpty(), uri.scheme != "http", userId, token, tokenPublicId))
    }

    /**
     * Makes [credentials] the signed-in account, and keeps it among the [signedInAccounts].
     */
    fun storeAccount(credentials: UserCredentials) {
        preferences.edit()
            .putString(KEY_DOMAIN_NAME, credentials.domainName)
            .putBoolean(KEY_HTTPS, credentials.https)
            .putString(KEY_USER_ID, credentials.userId)
            .putString(KEY_TOKEN, credentials.token)
            .putString(KEY_TOKEN_PUBLIC_ID, credentials.tokenPublicId)
            .apply()
        keepSignedIn(credentials)
    }

    /**
     * The accounts signed in on this device, the current one too, in the order they were first
     * stored.
     */
    val signedInAccounts: List<UserCredentials>
        get() = accounts.getString(KEY_ACCOUNTS, null)?.let { fromJson<List<UserCredentials>>(it) }.orEmpty()

    /**
     * Keeps [credentials] among the [signedInAccounts] (in place of the same user's on the same
     * tenant) without making it the current account.
     */
    fun keepSignedIn(credentials: UserCredentials) {
        val list = signedInAccounts.toMutableList()
        val index = list.indexOfFirst { it.accountName == credentials.accountName }
        if (index < 0) list += credentials else list[index] = credentials
        accounts.edit().putString(KEY_ACCOUNTS, list.toJson()).apply()
    }

    /**
     * Forgets the current account: its settings, and its place among the [signedInAccounts].
     */
    fun clearData() {
        val current = getUserCredentials().accountName
        accounts.edit().putString(KEY_ACCOUNTS, signedInAccounts.filter { it.accountName != current }.toJson()).apply()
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
        const val ACCOUNTS_NAME = "signed_in_accounts"
        const val KEY_ACCOUNTS = "accounts"
    }
}
