package ch.beekeeper.sdk.core.authentication.model

/**
 * The signed-in account's tenant and access token. The default value is signed out.
 */
data class UserCredentials(
    val domainName: String = "",
    val https: Boolean = true,
    val userId: String = "",
    val token: String? = null,
    val tokenPublicId: String? = null,
) {
    val hasToken: Boolean
        get() = !token.isNullOrEmpty()

    val hasTokenPublicId: Boolean
        get() = !tokenPublicId.isNullOrEmpty()

    val accountName: AccountName
        get() = AccountName(userId, domainName)
}
