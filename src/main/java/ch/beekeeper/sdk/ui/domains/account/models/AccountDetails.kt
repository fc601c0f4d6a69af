package ch.beekeeper.sdk.ui.domains.account.models

data class AccountDetails(
    val account: Account,
)
