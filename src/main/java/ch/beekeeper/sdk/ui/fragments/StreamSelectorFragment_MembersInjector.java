/*
 * Fills the injectable fields of a StreamSelectorFragment from eight providers. Each injectMembers
 * call calls get() once on every provider. It writes the seven shared members through
 * BaseFragment_MembersInjector's static setters, then sets the single StreamPickerAnalytics member
 * through injectStreamPickerAnalytics.
 */
package ch.beekeeper.sdk.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.analytics.domains.StreamPickerAnalytics;
import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamSelectorFragment_MembersInjector implements MembersInjector<StreamSelectorFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<StreamPickerAnalytics> streamPickerAnalyticsProvider;

  /**
   * All eight parameter types differ, so reordering arguments here or in create is caught by the
   * compiler. None is checked for null; a null provider fails only when injectMembers calls get()
   * on it.
   */
  public StreamSelectorFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<StreamPickerAnalytics> streamPickerAnalyticsProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.streamPickerAnalyticsProvider = streamPickerAnalyticsProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, passing on its arguments
   * unchanged and in the same order.
   */
  public static MembersInjector<StreamSelectorFragment> create(
      Provider<BeekeeperColors> colorsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<StreamPickerAnalytics> streamPickerAnalyticsProvider) {
    return new StreamSelectorFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, streamPickerAnalyticsProvider);
  }

  /**
   * Base members go first. If a get() throws, the fields already written stay set and
   * StreamPickerAnalytics is not assigned.
   */
  @Override
  public void injectMembers(StreamSelectorFragment instance) {
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    injectStreamPickerAnalytics(instance, streamPickerAnalyticsProvider.get());
  }

  /**
   * Public static, so the member can be set without an injector. It assigns the field directly, so
   * the field must be visible within this package.
   */
  public static void injectStreamPickerAnalytics(StreamSelectorFragment instance,
      StreamPickerAnalytics streamPickerAnalytics) {
    instance.streamPickerAnalytics = streamPickerAnalytics;
  }
}
