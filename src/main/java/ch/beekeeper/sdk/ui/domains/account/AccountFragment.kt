/*
 * Hosts a Compose account page driven by AccountViewModel. Once the view exists, it collects the
 * view model's state flow into a Compose-observable property that the content lambda reads. It
 * also collects blocking-loading events, whose visibility it passes to setBlockingLoading. Each
 * onStart notifies the view model, and the page's click callbacks are forwarded to it.
 * Dependencies are injected through the UI fragment subcomponent in inject.
 */
package ch.beekeeper.sdk.ui.domains.account

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import ch.beekeeper.sdk.ui.domains.account.views.AccountPage
import ch.beekeeper.sdk.ui.domains.account.viewstate.AccountViewState
import ch.beekeeper.sdk.ui.domains.account.viewstate.PartialAccountViewState
import ch.beekeeper.sdk.ui.fragments.BaseComposeFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder
import ch.beekeeper.sdk.ui.fragments.setBlockingLoading
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import kotlinx.coroutines.launch

internal class AccountFragment : BaseComposeFragment() {

    override val useModernStyle: Boolean = false

    /**
     * Backed by mutableStateOf, so each assignment from collectState recomposes content; it holds
     * a default AccountViewState until the first emission arrives.
     */
    internal var viewState: AccountViewState by mutableStateOf(AccountViewState())

    internal val viewModel: AccountViewModel by bindInjectableViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectState()
        collectEvents()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    /**
     * Click handlers are wrapped in remember so the same lambda instances survive recomposition,
     * and only the data of each state part reaches AccountPage.
     */
    override val content: @Composable () -> Unit = {
        val onActiveAccountClicked = remember { { viewModel.onActiveAccountClicked() } }
        val onAddNewAccountClicked = remember { { viewModel.onAddNewAccountClicked() } }
        val onAccountIconButtonClicked = remember { viewModel::onAccountIconButtonClicked }
        val onLoggedInAccountClicked = remember { viewModel::onLoggedInAccountClicked }
        AccountPage(
            activeAccount = viewState.activeAccount.data,
            buttons = viewState.items.data,
            loggedInAccounts = viewState.accounts.data,
            onAccountIconButtonClicked = onAccountIconButtonClicked,
            onActiveAccountClicked = onActiveAccountClicked,
            onLoggedInAccountClicked = onLoggedInAccountClicked,
            onAddNewAccountClicked = onAddNewAccountClicked
        )
    }

    private fun collectState() {
        // Scoped to the view lifecycle, so collection ends when the view is destroyed and is
        // launched again with the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect { viewState = it }
        }
    }

    private fun collectEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.blockingLoading.collect { updateBlockingLoadingState(it) }
        }
    }

    /**
     * Only the visible flag of the event is used.
     */
    internal fun updateBlockingLoadingState(blockingLoading: PartialAccountViewState.BlockingLoading) {
        setBlockingLoading(blockingLoading.visible)
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    class Builder : FragmentBuilder<AccountFragment> {
        override fun build() = AccountFragment()
    }

}
