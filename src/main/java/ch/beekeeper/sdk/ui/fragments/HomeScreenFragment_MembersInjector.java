/*
 * Fills the fields of a HomeScreenFragment from sixteen providers in three layers. The first seven
 * providers feed fields inherited from BaseFragment through BaseFragment_MembersInjector's static
 * setters. The next seven feed web-view fields through WebViewFragment_MembersInjector's static
 * setters. The last two feed the home-screen analytics and notification-dot use case through this
 * class's own setters. Each injectMembers call asks every provider once, in that layer order, and
 * writes each result straight into the fragment, so all three injectors must stay in step with the
 * fragment classes' fields.
 */
package ch.beekeeper.sdk.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.clients.shared.sdk.components.bridge.BridgeActionProcessorType;
import ch.beekeeper.clients.shared.sdk.components.bridge.usecase.IsWhitelistedBridgeUriUseCaseType;
import ch.beekeeper.clients.shared.sdk.components.notifications.usecase.ShouldShowNotificationDotUseCaseType;
import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.analytics.domains.HomeScreenAnalytics;
import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;
import ch.beekeeper.sdk.ui.webviews.WaitForBridgeInjectUseCase;
import ch.beekeeper.sdk.ui.webviews.actions.BridgeActionsResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenFragment_MembersInjector implements MembersInjector<HomeScreenFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<BeekeeperConfig> beekeeperConfigProvider;

  /**
   * A second Provider<ConnectivityService>, separate from networkProvider: networkProvider fills
   * BaseFragment's network field and this one feeds injectConnectivityService. Both are called
   * once per injection, so whether the two fields end up holding the same object depends only on
   * what the two providers return.
   */
  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BridgeActionProcessorType> bridgeActionProcessorProvider;

  private final Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider;

  private final Provider<BridgeActionsResolver> bridgeActionsResolverProvider;

  private final Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider;

  /**
   * Together with the next field, one of the two providers this injector handles itself; both are
   * queried after all fourteen inherited ones.
   */
  private final Provider<HomeScreenAnalytics> homeScreenAnalyticsProvider;

  private final Provider<ShouldShowNotificationDotUseCaseType> shouldShowNotificationDotUseCaseTypeProvider;

  /**
   * Sixteen positional parameters, two of them of type ConnectivityService. Because those two
   * share a type, swapping them at a call site still compiles yet routes each value to the other
   * field, so the order here, in create and in the fields must match exactly.
   */
  public HomeScreenFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BridgeActionProcessorType> bridgeActionProcessorProvider,
      Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider,
      Provider<BridgeActionsResolver> bridgeActionsResolverProvider,
      Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider,
      Provider<HomeScreenAnalytics> homeScreenAnalyticsProvider,
      Provider<ShouldShowNotificationDotUseCaseType> shouldShowNotificationDotUseCaseTypeProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.beekeeperConfigProvider = beekeeperConfigProvider;
    this.connectivityServiceProvider = connectivityServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.bridgeActionProcessorProvider = bridgeActionProcessorProvider;
    this.isWhitelistedBridgeUriUseCaseProvider = isWhitelistedBridgeUriUseCaseProvider;
    this.bridgeActionsResolverProvider = bridgeActionsResolverProvider;
    this.waitForBridgeInjectUseCaseProvider = waitForBridgeInjectUseCaseProvider;
    this.homeScreenAnalyticsProvider = homeScreenAnalyticsProvider;
    this.shouldShowNotificationDotUseCaseTypeProvider = shouldShowNotificationDotUseCaseTypeProvider;
  }

  /**
   * Static factory mirroring the constructor argument for argument and returning the
   * MembersInjector interface, so callers never depend on this class's constructor.
   */
  public static MembersInjector<HomeScreenFragment> create(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BridgeActionProcessorType> bridgeActionProcessorProvider,
      Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider,
      Provider<BridgeActionsResolver> bridgeActionsResolverProvider,
      Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider,
      Provider<HomeScreenAnalytics> homeScreenAnalyticsProvider,
      Provider<ShouldShowNotificationDotUseCaseType> shouldShowNotificationDotUseCaseTypeProvider) {
    return new HomeScreenFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, beekeeperConfigProvider, connectivityServiceProvider, analyticsProvider, bridgeActionProcessorProvider, isWhitelistedBridgeUriUseCaseProvider, bridgeActionsResolverProvider, waitForBridgeInjectUseCaseProvider, homeScreenAnalyticsProvider, shouldShowNotificationDotUseCaseTypeProvider);
  }

  /**
   * Runs the three layers strictly in sequence with no rollback. For example, if
   * bridgeActionProcessorProvider.get throws, values from the first ten providers are already
   * stored while the last six fields remain unassigned.
   */
  @Override
  public void injectMembers(HomeScreenFragment instance) {
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    // The web-view layer is written through WebViewFragment_MembersInjector's setters, so this
    // injector never touches those fields by name; each setter receives the HomeScreenFragment
    // instance and the value its provider returns now.
    WebViewFragment_MembersInjector.injectBeekeeperConfig(instance, beekeeperConfigProvider.get());
    // Gets its value from connectivityServiceProvider, not networkProvider, even though both yield
    // a ConnectivityService.
    WebViewFragment_MembersInjector.injectConnectivityService(instance, connectivityServiceProvider.get());
    WebViewFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    WebViewFragment_MembersInjector.injectBridgeActionProcessor(instance, bridgeActionProcessorProvider.get());
    WebViewFragment_MembersInjector.injectIsWhitelistedBridgeUriUseCase(instance, isWhitelistedBridgeUriUseCaseProvider.get());
    WebViewFragment_MembersInjector.injectBridgeActionsResolver(instance, bridgeActionsResolverProvider.get());
    WebViewFragment_MembersInjector.injectWaitForBridgeInjectUseCase(instance, waitForBridgeInjectUseCaseProvider.get());
    // The two home-screen fields are written last, after every inherited field is in place.
    injectHomeScreenAnalytics(instance, homeScreenAnalyticsProvider.get());
    injectShouldShowNotificationDotUseCaseType(instance, shouldShowNotificationDotUseCaseTypeProvider.get());
  }

  /**
   * Direct field write, so homeScreenAnalytics must stay visible from this package; the value is
   * stored as given, with no null check.
   */
  public static void injectHomeScreenAnalytics(HomeScreenFragment instance,
      HomeScreenAnalytics homeScreenAnalytics) {
    instance.homeScreenAnalytics = homeScreenAnalytics;
  }

  /**
   * Same pattern as the analytics setter; the field and the setter keep the Type suffix of the
   * interface name, matching the provider field.
   */
  public static void injectShouldShowNotificationDotUseCaseType(HomeScreenFragment instance,
      ShouldShowNotificationDotUseCaseType shouldShowNotificationDotUseCaseType) {
    instance.shouldShowNotificationDotUseCaseType = shouldShowNotificationDotUseCaseType;
  }
}
