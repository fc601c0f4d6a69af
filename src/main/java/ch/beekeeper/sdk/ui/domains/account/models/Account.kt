/*
 * Wraps an account's name, which accounts are matched by.
 */
package ch.beekeeper.sdk.ui.domains.account.models

import ch.beekeeper.sdk.core.authentication.model.AccountName

data class Account(
    val accountName: AccountName,
)
