/*
 * Sets the injectable fields of an existing HelpAndSupportFragment from Dagger providers. The
 * first seven values go to the shared base-fragment setters in BaseFragment_MembersInjector. The
 * last one, a FileUtils, is assigned to the fragment's own field by injectFileUtils. Each
 * injectMembers call fetches values from all eight providers again.
 */
package ch.beekeeper.sdk.ui.domains.support;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.fragments.BaseFragment_MembersInjector;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Acts as Dagger's MembersInjector for the fragment. It never creates the fragment; it only fills
 * fields on an instance it is given.
 */
public final class HelpAndSupportFragment_MembersInjector implements MembersInjector<HelpAndSupportFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * The one provider whose value is not passed to the base-class setters.
   */
  private final Provider<FileUtils> fileUtilsProvider;

  /**
   * Stores the providers as given. A null provider surfaces only when injectMembers calls get() on
   * it.
   */
  public HelpAndSupportFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider, Provider<FileUtils> fileUtilsProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  /**
   * Static entry point that builds the same injector as the constructor, returned typed as
   * MembersInjector.
   */
  public static MembersInjector<HelpAndSupportFragment> create(
      Provider<BeekeeperColors> colorsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider, Provider<FileUtils> fileUtilsProvider) {
    return new HelpAndSupportFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, fileUtilsProvider);
  }

  @Override
  public void injectMembers(HelpAndSupportFragment instance) {
    // Each line resolves one provider and passes the value straight on. If a provider throws,
    // injection stops partway and the later fields stay unset.
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    injectFileUtils(instance, fileUtilsProvider.get());
  }

  /**
   * Assigns directly to the fragment field, replacing any earlier value. A null argument is stored
   * as null.
   */
  public static void injectFileUtils(HelpAndSupportFragment instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }
}
