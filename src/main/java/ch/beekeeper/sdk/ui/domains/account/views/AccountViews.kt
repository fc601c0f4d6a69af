/*
 * Compose pieces of the account page: the clickable active-account header, a thick divider, and
 * the circular tenant badge of a signed-in account. All of them take their typography and semantic
 * colours from the modern Beekeeper composition locals. The file ends with fixed sample data built
 * from the same UI models the screen takes.
 */
package ch.beekeeper.sdk.ui.domains.account.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ch.beekeeper.sdk.core.authentication.model.AccountName
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.domains.account.uimodels.AccountIconButtonUIModel
import ch.beekeeper.sdk.ui.domains.account.uimodels.ActiveAccountUIModel
import ch.beekeeper.sdk.ui.domains.account.uimodels.LoggedInAccountUIModel
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.localizable

/**
 * The signed-in user over their tenant.
 */
@Composable
internal fun ActiveAccount(
    modifier: Modifier = Modifier,
    activeAccount: ActiveAccountUIModel,
    onActiveAccountClicked: () -> Unit,
) {
    // The whole width is clickable. Padding comes after clickable in the modifier chain, so the
    // padded area is part of the tap target.
    Column(
        modifier
            .fillMaxWidth()
            .clickable(onClick = onActiveAccountClicked)
            .padding(horizontal = MaterialDimensions.standard16, vertical = MaterialDimensions.standard8),
    ) {
        // The user name comes first in semi-bold, with the tenant name below it in smaller,
        // lighter text.
        Text(activeAccount.userName, style = LocalModernBeekeeperTypography.current.body(FontType.SEMI_BOLD))
        Text(
            activeAccount.tenantName,
            style = LocalModernBeekeeperTypography.current.bodySmall(color = LocalModernSemanticColors.current.textLight),
        )
    }
}

@Composable
internal fun DividerMediumGrey() {
    // The thickness is standard8 rather than a hairline, drawn in the light border colour.
    Divider(color = LocalModernSemanticColors.current.borderLight, thickness = MaterialDimensions.standard8)
}

/**
 * The tenant's initial in a circle, with a dot when the account has notifications to show.
 */
@Composable
internal fun LoggedInAccountUIModel.loggedInAccountItemContent() {
    // The outer box fixes the size. The circle fills it through matchParentSize, and the dot
    // aligns against its corner.
    Box(Modifier.size(MaterialDimensions.standard40)) {
        Box(
            Modifier
                .matchParentSize()
                .background(LocalModernSemanticColors.current.backgroundActionSecondaryColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Shows the first character of the tenant name, upper-cased: Hive Works gives H, and
            // an empty name shows nothing.
            Text(tenantName.take(1).uppercase(), style = LocalModernBeekeeperTypography.current.body(FontType.SEMI_BOLD))
        }
        // Drawn after the circle, so it sits on top at the top-end corner; the test tag lets UI
        // tests find it.
        if (shouldShowNotificationsDot) {
            Box(
                Modifier
                    .testTag("accountNotificationsDot")
                    .align(Alignment.TopEnd)
                    .size(10.dp)
                    .background(Color.Red, CircleShape),
            )
        }
    }
}

/**
 * Sample values, not a real account.
 */
internal val activeAccountFixture = ActiveAccountUIModel(tenantName = "Acme Bees", userName = "Alex Keeper")

internal val accountIconButtonsFixture = ImmutableList(
    listOf(
        AccountIconButtonUIModel(
            AccountIconButtonUIModel.Action.HELP_AND_SUPPORT,
            localizable(R.string.title_help_support),
            android.R.drawable.ic_menu_help,
        ),
    ),
)

/**
 * Two sample accounts in different tenants whose boolean flags differ.
 */
internal val loggedInAccountsFixture = ImmutableList(
    listOf(
        LoggedInAccountUIModel("Acme Bees", "Alex Keeper".toLocalizable(), true, AccountName("user-1", "acme.example"), false),
        LoggedInAccountUIModel("Hive Works", "Alex Keeper".toLocalizable(), false, AccountName("user-7", "hive.example"), true),
    ),
)
