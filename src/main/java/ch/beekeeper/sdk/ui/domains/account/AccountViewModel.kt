/*
 * Drives the account page from two state flows: the screen state, built by feeding partial states
 * through AccountViewStateReducer, and a separate blocking-loading flag. onStart publishes the
 * fixed icon buttons at once. It then loads every account's details in a coroutine and derives
 * both the active-account header and the account list from that one result. Clicks become activity
 * intents started from the application context. Switching accounts runs its steps in a set order
 * inside viewModelScope and ends by restarting the app through LauncherActivity.
 */
package ch.beekeeper.sdk.ui.domains.account

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.LauncherActivity
import ch.beekeeper.sdk.ui.activities.ProfileActivity
import ch.beekeeper.sdk.ui.activities.SettingsActivity
import ch.beekeeper.sdk.ui.authentication.usecases.AccountExitCleanUpUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.LoadAllAccountsDetailsUseCase
import ch.beekeeper.sdk.ui.domains.account.models.AccountDetails
import ch.beekeeper.sdk.ui.domains.account.uimodels.AccountIconButtonUIModel
import ch.beekeeper.sdk.ui.domains.account.uimodels.AccountIconButtonUIModel.Action
import ch.beekeeper.sdk.ui.domains.account.uimodels.ActiveAccountUIModel
import ch.beekeeper.sdk.ui.domains.account.uimodels.LoggedInAccountUIModel
import ch.beekeeper.sdk.ui.domains.account.viewstate.AccountViewState
import ch.beekeeper.sdk.ui.domains.account.viewstate.AccountViewStateReducer
import ch.beekeeper.sdk.ui.domains.account.viewstate.PartialAccountViewState
import ch.beekeeper.sdk.ui.domains.invite.InviteUserActivity
import ch.beekeeper.sdk.ui.domains.support.HelpAndSupportActivity
import ch.beekeeper.sdk.ui.utils.compose.ImmutableList
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.localizable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The account page: the current account, the screens it leads to, and every account signed in on
 * this device, each named by its own tenant. Choosing another account leaves the current one
 * signed in, clears its session data and restarts the app on the chosen one. Adding an account
 * opens the device's "add account" screen: signing in is not part of this app.
 */
internal class AccountViewModel @Inject constructor(
    private val application: Application,
    private val userPreferences: UserPreferences,
    private val loadAllAccountsDetailsUseCase: LoadAllAccountsDetailsUseCase,
    private val accountExitCleanUpUseCase: AccountExitCleanUpUseCase,
) : ViewModel() {

    /**
     * Writes go only through updatePartialViewState, and viewState exposes the state read-only.
     */
    private val state = MutableStateFlow(AccountViewState())
    val viewState: Flow<AccountViewState> = state

    /**
     * Kept apart from the screen state, so the reducer never sees it. It is set true when an
     * account switch starts and false just before the restart.
     */
    private val loading = MutableStateFlow(PartialAccountViewState.BlockingLoading(false))
    val blockingLoading: Flow<PartialAccountViewState.BlockingLoading> = loading

    /**
     * update retries the reduce if another write lands between its read and its write, so
     * concurrent partial updates are not lost.
     */
    private fun updatePartialViewState(partial: PartialAccountViewState) {
        state.update { AccountViewStateReducer.reduce(it, partial) }
    }

    fun onStart() {
        // Posted before the coroutine starts, so the buttons show while accounts load and even
        // when the load fails.
        updatePartialViewState(PartialAccountViewState.Items(ImmutableList(BUTTONS)))
        viewModelScope.launch {
            val current = userPreferences.getUserCredentials().accountName
            // A failed load counts as no accounts: the header keeps its previous value and the
            // list becomes empty.
            val accounts = loadAllAccountsDetailsUseCase(LoadAllAccountsDetailsUseCase.Params(true, withDetails = true))
                .getOrDefault(emptyList())
            // Only the account whose name equals the stored credentials' name becomes the header;
            // with no match, the header stays as it was.
            accounts.firstOrNull { it.account.accountName == current }?.let {
                updatePartialViewState(PartialAccountViewState.ActiveAccount(ActiveAccountUIModel(it.tenant, it.user)))
            }
            // Example: with accounts A (current) and B, the list gets A with isSelected true and B
            // with false, each named by its own tenant.
            val loggedInAccounts = accounts.map {
                LoggedInAccountUIModel(
                    tenantName = it.tenant,
                    userName = it.user.toLocalizable(),
                    isSelected = it.account.accountName == current,
                    accountName = it.account.accountName,
                    hasNotifications = it.hasNotifications,
                )
            }
            updatePartialViewState(PartialAccountViewState.Accounts(ImmutableList(loggedInAccounts)))
        }
    }

    /**
     * The tenant's name, or its domain when the tenant could not be asked.
     */
    private val AccountDetails.tenant: String
        get() = tenantName ?: account.accountName.domainName

    /**
     * The user's name, or the account name's userId when no name came back.
     */
    private val AccountDetails.user: String
        get() = userName ?: account.accountName.userId

    fun onActiveAccountClicked() {
        start(ProfileActivity.IntentBuilder().build(application))
    }

    fun onAccountIconButtonClicked(button: AccountIconButtonUIModel) {
        start(
            when (button.action) {
                Action.SETTINGS -> SettingsActivity.IntentBuilder().build(application)
                Action.INVITE_USER -> InviteUserActivity.IntentBuilder().build(application)
                Action.HELP_AND_SUPPORT -> HelpAndSupportActivity.IntentBuilder().build(application)
            },
        )
    }

    fun onLoggedInAccountClicked(account: LoggedInAccountUIModel) {
        // Choosing the account already in use does nothing.
        if (account.isSelected) return
        // The account is looked up again among the signed-in accounts by name; if it is no longer
        // there, the click is ignored.
        val chosen = userPreferences.signedInAccounts.firstOrNull { it.accountName == account.accountName } ?: return
        viewModelScope.launch {
            loading.value = PartialAccountViewState.BlockingLoading(true)
            // Read before storeAccount replaces them, so these are the credentials of the account
            // being left.
            val leaving = userPreferences.getUserCredentials()
            // isLogout is false because the account is being left, not signed out; cleanup uses
            // the leaving user's id and runs before the new account is stored.
            accountExitCleanUpUseCase(AccountExitCleanUpUseCase.Params(isLogout = false, loggedOutUserId = leaving.userId))
            // Keeps the leaving account signed in, so it stays available to switch back to.
            userPreferences.keepSignedIn(leaving)
            userPreferences.storeAccount(chosen)
            loading.value = PartialAccountViewState.BlockingLoading(false)
            // CLEAR_TASK, together with the NEW_TASK that start adds, clears the existing task, so
            // the app restarts on the chosen account.
            start(Intent(application, LauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    fun onAddNewAccountClicked() {
        // EXTRA_ACCOUNT_TYPES set to this package's name limits the system's add-account screen to
        // that account type.
        start(
            Intent(Settings.ACTION_ADD_ACCOUNT)
                .putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf(application.packageName)),
        )
    }

    private fun start(intent: Intent) {
        // NEW_TASK is required because the application context, not an activity, starts the
        // intent.
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private companion object {
        /**
         * Fixed order of the icon buttons: settings, invite, then help, each with a platform menu
         * icon.
         */
        val BUTTONS = listOf(
            AccountIconButtonUIModel(Action.SETTINGS, localizable(R.string.btn_account_settings), android.R.drawable.ic_menu_preferences),
            AccountIconButtonUIModel(Action.INVITE_USER, localizable(R.string.title_invite_user), android.R.drawable.ic_menu_add),
            AccountIconButtonUIModel(Action.HELP_AND_SUPPORT, localizable(R.string.title_help_support), android.R.drawable.ic_menu_help),
        )
    }
}
