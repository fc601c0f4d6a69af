/*
 * UI models of the account page: the header's tenant and user names, both empty by default, and
 * each icon button's action, label and icon.
 */
package ch.beekeeper.sdk.ui.domains.account.uimodels

import androidx.annotation.DrawableRes
import ch.beekeeper.sdk.ui.utils.localization.Localizable

internal data class ActiveAccountUIModel(
    val tenantName: String = "",
    val userName: String = "",
)

internal data class AccountIconButtonUIModel(
    val action: Action,
    val label: Localizable,
    @DrawableRes val iconRes: Int,
) {
    enum class Action { SETTINGS, INVITE_USER, HELP_AND_SUPPORT }
}
