package ch.beekeeper.sdk.ui.domains.account.models

/**
 * An account and, when they were asked for, its tenant's and user's names (null when its tenant
 * could not be reached) and whether its notifications are showing.
 */
data class AccountDetails(
    val account: Account,
    val tenantName: String? = null,
    val userName: String? = null,
    val hasNotifications: Boolean = false,
)
