/*
 * Holds the account page's screen state and the reducer that builds it. The view model sends
 * partial states one at a time, and the reducer copies each one into its matching field while
 * keeping the others. BlockingLoading is not a PartialAccountViewState, so it never reaches the
 * reducer and travels on its own flow.
 */
package ch.beekeeper.sdk.ui.domains.account.viewstate

import ch.beekeeper.sdk.ui.domains.account.uimodels.AccountIconButtonUIModel
import ch.beekeeper.sdk.ui.domains.account.uimodels.ActiveAccountUIModel
import ch.beekeeper.sdk.ui.domains.account.uimodels.LoggedInAccountUIModel
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList
import ch.beekeeper.sdk.ui.utils.compose.emptyImmutableList
import ch.beekeeper.sdk.ui.viewmodels.ViewStateReducer

/**
 * Each subtype replaces one field of [AccountViewState]; [BlockingLoading] is sent on its own.
 */
internal sealed interface PartialAccountViewState {
    data class ActiveAccount(val data: ActiveAccountUIModel) : PartialAccountViewState
    data class Items(val data: ImmutableList<AccountIconButtonUIModel>) : PartialAccountViewState
    data class Accounts(val data: ImmutableList<LoggedInAccountUIModel>) : PartialAccountViewState
    data class BlockingLoading(val visible: Boolean)
}

/**
 * The defaults show an empty header and no buttons or accounts until the first partial states
 * arrive.
 */
internal data class AccountViewState(
    val activeAccount: PartialAccountViewState.ActiveAccount = PartialAccountViewState.ActiveAccount(ActiveAccountUIModel()),
    val items: PartialAccountViewState.Items = PartialAccountViewState.Items(emptyImmutableList()),
    val accounts: PartialAccountViewState.Accounts = PartialAccountViewState.Accounts(emptyImmutableList()),
)

internal object AccountViewStateReducer : ViewStateReducer<AccountViewState, PartialAccountViewState> {
    /**
     * Example: reducing Items(list) into the default state replaces items and leaves activeAccount
     * and accounts at their defaults. The when lists every subtype, so adding one without a branch
     * here stops the build.
     */
    override fun reduce(state: AccountViewState, partialState: PartialAccountViewState): AccountViewState =
        when (partialState) {
            is PartialAccountViewState.ActiveAccount -> state.copy(activeAccount = partialState)
            is PartialAccountViewState.Items -> state.copy(items = partialState)
            is PartialAccountViewState.Accounts -> state.copy(accounts = partialState)
        }
}
