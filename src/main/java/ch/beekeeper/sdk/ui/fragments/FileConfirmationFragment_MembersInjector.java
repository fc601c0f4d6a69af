/*
 * Fills the fields of a FileConfirmationFragment from eight providers when injectMembers is
 * called. Seven of them feed the fields inherited from BaseFragment via
 * BaseFragment_MembersInjector's static setters, which take this instance because
 * FileConfirmationFragment is a BaseFragment. The eighth supplies a PermissionChecker that this
 * class's own setter stores. Every provider is queried once per injectMembers call, base fields
 * first.
 */
package ch.beekeeper.sdk.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;
import ch.beekeeper.sdk.ui.utils.PermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileConfirmationFragment_MembersInjector implements MembersInjector<FileConfirmationFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * The only provider this injector adds beyond BaseFragment's seven; it is queried last, after
   * all base fields have been written.
   */
  private final Provider<PermissionChecker> permissionCheckerProvider;

  /**
   * Providers are stored unchecked; a null one fails with NullPointerException only when
   * injectMembers reaches its get call.
   */
  public FileConfirmationFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  public static MembersInjector<FileConfirmationFragment> create(
      Provider<BeekeeperColors> colorsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new FileConfirmationFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, permissionCheckerProvider);
  }

  /**
   * Nothing is undone on failure. For example, if permissionCheckerProvider.get throws, the
   * fragment already holds all seven base fields, but its permissionChecker field stays
   * unassigned.
   */
  @Override
  public void injectMembers(FileConfirmationFragment instance) {
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    injectPermissionChecker(instance, permissionCheckerProvider.get());
  }

  /**
   * Writes the field directly, so permissionChecker must stay visible to this package; any value,
   * null included, is stored unchanged.
   */
  public static void injectPermissionChecker(FileConfirmationFragment instance,
      PermissionChecker permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }
}
