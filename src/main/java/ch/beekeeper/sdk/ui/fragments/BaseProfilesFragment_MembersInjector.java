/*
 * Fills the fields of a BaseProfilesFragment from eight providers. The seven fields it inherits
 * from BaseFragment are set through BaseFragment_MembersInjector's static setters, which accept
 * this instance because BaseProfilesFragment is a subtype of BaseFragment. Only the
 * blocked-profile field is assigned by this class's own setter. Each injectMembers call asks every
 * provider once, in the order the fields are declared, so the subclass field is always written
 * last.
 */
package ch.beekeeper.sdk.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.domains.profiles.BlockedProfileIdsProvider;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseProfilesFragment_MembersInjector implements MembersInjector<BaseProfilesFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * Named with a Provider suffix because the injected type is itself called
   * BlockedProfileIdsProvider; get returns an instance of that type, which is then stored on the
   * fragment.
   */
  private final Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider;

  /**
   * Parameter order is shared with create and must stay the same: the seven base providers in
   * BaseFragment's order, then the blocked-profile provider.
   */
  public BaseProfilesFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.blockedProfileIdsProvider = blockedProfileIdsProvider;
  }

  public static MembersInjector<BaseProfilesFragment> create(
      Provider<BeekeeperColors> colorsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider) {
    return new BaseProfilesFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, blockedProfileIdsProvider);
  }

  /**
   * Because the base setters are reused by name, a renamed BaseFragment field only needs changing
   * in BaseFragment_MembersInjector. A provider that throws stops the sequence, leaving every
   * later field, including blockedProfileIdsProvider, unassigned.
   */
  @Override
  public void injectMembers(BaseProfilesFragment instance) {
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    injectBlockedProfileIdsProvider(instance, blockedProfileIdsProvider.get());
  }

  /**
   * Public and static, like the base setters, so it works without an injector instance; the value
   * is stored without a null check.
   */
  public static void injectBlockedProfileIdsProvider(BaseProfilesFragment instance,
      BlockedProfileIdsProvider blockedProfileIdsProvider) {
    instance.blockedProfileIdsProvider = blockedProfileIdsProvider;
  }
}
