/*
 * Builds the account page as one scrolling Compose list. The list holds a white top section with
 * the active account and one icon button per button model, then a divider, then one selectable row
 * per logged-in account, then a closing add-account button. Data flows one way, from the three UI
 * models into the child composables. Taps flow back out through the callbacks, with the tapped
 * model passed where there is one. Every callback defaults to a no-op, and the page keeps no state
 * beyond its remembered click lambdas.
 */
package ch.beekeeper.sdk.ui.domains.account.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.customviews.composable.IconButton
import ch.beekeeper.sdk.ui.customviews.composable.SelectableItem
import ch.beekeeper.sdk.ui.domains.account.uimodels.AccountIconButtonUIModel
import ch.beekeeper.sdk.ui.domains.account.uimodels.ActiveAccountUIModel
import ch.beekeeper.sdk.ui.domains.account.uimodels.LoggedInAccountUIModel
import ch.beekeeper.sdk.ui.theme.compose.LocalAppColors
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.ModernBeekeeperComposePreview
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList
import ch.beekeeper.sdk.ui.utils.compose.localizable

@Composable
internal fun AccountPage(
    activeAccount: ActiveAccountUIModel,
    buttons: ImmutableList<AccountIconButtonUIModel>,
    loggedInAccounts: ImmutableList<LoggedInAccountUIModel>,
    modifier: Modifier = Modifier,
    onAccountIconButtonClicked: (AccountIconButtonUIModel) -> Unit = {},
    onActiveAccountClicked: () -> Unit = {},
    onLoggedInAccountClicked: (LoggedInAccountUIModel) -> Unit = {},
    onAddNewAccountClicked: () -> Unit = {}
) {
    // The list paints an almost-white background, while the top part paints its own white one, so
    // the top section stands apart from the rows below it.
    LazyColumn(
        modifier = modifier
            .testTag("accountPageLazyColumn")
            .fillMaxSize()
            .background(color = LocalAppColors.current.backgroundAlmostWhite)
    ) {
        item {
            AccountPageTopPart(
                activeAccount = activeAccount,
                buttons = buttons,
                onAccountIconButtonClicked = onAccountIconButtonClicked,
                onActiveAccountClicked = onActiveAccountClicked
            )
        }

        item {
            DividerMediumGrey()
        }

        // This is called straight in the lazy scope rather than inside item, so each logged-in
        // account becomes its own lazy item instead of all rows sharing one item.
        loggedInAccountList(
            loggedInAccounts = loggedInAccounts,
            onLoggedInAccountClicked = onLoggedInAccountClicked
        )

        item {
            IconButton(
                modifier = Modifier.testTag("accountPageAddNew"),
                text = stringResource(id = R.string.btn_add_another_account),
                icon = R.drawable.ic_plus_circle,
                onClick = onAddNewAccountClicked,
            )
        }
    }
}

@Composable
internal fun AccountPageTopPart(
    activeAccount: ActiveAccountUIModel,
    buttons: ImmutableList<AccountIconButtonUIModel>,
    modifier: Modifier = Modifier,
    onAccountIconButtonClicked: (AccountIconButtonUIModel) -> Unit = {},
    onActiveAccountClicked: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = LocalAppColors.current.backgroundWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed top gap of standard16 comes before the active account.
        Spacer(modifier = Modifier.height(MaterialDimensions.standard16))

        ActiveAccount(
            modifier = Modifier.testTag("accountPageActive"),
            activeAccount = activeAccount,
            onActiveAccountClicked = onActiveAccountClicked
        )

        // These buttons sit in a plain Column, so all of them are composed at once, in list order.
        // Each label is localized with the current context. Each click lambda is remembered per
        // button model, so it is rebuilt only when that model changes.
        buttons.data.forEach { button ->
            IconButton(
                modifier = Modifier.testTag("accountPageIconButton"),
                text = button.label.localize(LocalContext.current).toString(),
                icon = button.iconRes,
                onClick = remember(button) { { onAccountIconButtonClicked(button) } },
            )
        }
    }
}

/**
 * The one modifier passed in is applied to every row.
 */
private fun LazyListScope.loggedInAccountList(
    loggedInAccounts: ImmutableList<LoggedInAccountUIModel>,
    modifier: Modifier = Modifier,
    onLoggedInAccountClicked: (LoggedInAccountUIModel) -> Unit = {}
) {
    // Rows are keyed by account id, so Compose keeps each row's state with its account when the
    // list reorders. Ids must be unique in the list, since LazyColumn rejects duplicate keys.
    items(
        count = loggedInAccounts.data.size,
        key = { index -> loggedInAccounts.data[index].id }
    ) { index ->
        val loggedInAccount = loggedInAccounts.data[index]
        val title = loggedInAccount.tenantName
        // The user name is wrapped as localizable supporting text, while the tenant name is passed
        // as the title unchanged.
        val supportingText = loggedInAccount.userName.localizable()
        val selected = loggedInAccount.isSelected

        // The test tag ends with the row index, so the third row is tagged
        // accountPageLoggedInAccountItem2.
        SelectableItem(
            modifier = modifier.testTag("accountPageLoggedInAccountItem$index"),
            title = title,
            supportingText = supportingText,
            isSelected = selected,
            onClick = remember(loggedInAccount) { { onLoggedInAccountClicked(loggedInAccount) } },
            startContent = { loggedInAccount.loggedInAccountItemContent() }
        )
    }
}

@Preview
@Composable
private fun AccountPagePreview() {
    // The preview renders the page inside the preview theme with fixture data and the default
    // no-op callbacks.
    ModernBeekeeperComposePreview {
        AccountPage(
            activeAccount = activeAccountFixture,
            buttons = accountIconButtonsFixture,
            loggedInAccounts = loggedInAccountsFixture
        )
    }
}
