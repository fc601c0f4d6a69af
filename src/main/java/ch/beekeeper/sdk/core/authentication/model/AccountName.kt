package ch.beekeeper.sdk.core.authentication.model

/**
 * Names a signed-in account: its user on its tenant (domain name with port, if any).
 */
data class AccountName(
    val userId: String,
    val domainName: String,
)
