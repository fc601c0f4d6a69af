/*
 * Holds one logged-in account for display; its id is the account name's userId, and the
 * notifications dot shows only when the account has notifications and is not the selected one.
 */
package ch.beekeeper.sdk.ui.domains.account.uimodels

import ch.beekeeper.sdk.core.authentication.model.AccountName
import ch.beekeeper.sdk.core.utils.models.Identifiable
import ch.beekeeper.sdk.ui.utils.localization.Localizable

internal data class LoggedInAccountUIModel(
    val tenantName: String,
    val userName: Localizable,
    val isSelected: Boolean,
    val accountName: AccountName,
    val hasNotifications: Boolean,
) : Identifiable {

    override val id: String
        get() = accountName.userId

    val shouldShowNotificationsDot: Boolean
        get() = hasNotifications && !isSelected

}
