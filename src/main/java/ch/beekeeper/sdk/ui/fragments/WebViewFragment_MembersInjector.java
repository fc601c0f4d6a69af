/*
 * Fills the dependency fields of a WebViewFragment from fourteen javax.inject providers held since
 * construction. The static create method and the constructor only store the providers; nothing is
 * resolved until injectMembers runs. That method calls get() on each provider once, in a fixed
 * order. The first seven values go to base-class members through BaseFragment_MembersInjector, and
 * the last seven are written straight into the fragment's own fields by the public static helpers
 * at the bottom.
 */
package ch.beekeeper.sdk.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.clients.shared.sdk.components.bridge.BridgeActionProcessorType;
import ch.beekeeper.clients.shared.sdk.components.bridge.usecase.IsWhitelistedBridgeUriUseCaseType;
import ch.beekeeper.sdk.core.analytics.Analytics;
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

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  /**
   * Every provider field is read only inside injectMembers, with one get() per injection, so
   * whether two fragments share an object depends on how that binding is scoped.
   */
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  /**
   * networkProvider and connectivityServiceProvider have the same type but are resolved
   * separately, so the base member and the fragment's own connectivityService field each get their
   * own get() result and may hold distinct objects if the binding is unscoped.
   */
  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<BeekeeperConfig> beekeeperConfigProvider;

  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BridgeActionProcessorType> bridgeActionProcessorProvider;

  private final Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider;

  private final Provider<BridgeActionsResolver> bridgeActionsResolverProvider;

  private final Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider;

  /**
   * Stores the providers without null checks; a null provider only fails later, with a
   * NullPointerException when injectMembers calls get() on it.
   */
  public WebViewFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider, Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<ConnectivityService> connectivityServiceProvider, Provider<Analytics> analyticsProvider,
      Provider<BridgeActionProcessorType> bridgeActionProcessorProvider,
      Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider,
      Provider<BridgeActionsResolver> bridgeActionsResolverProvider,
      Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider) {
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
  }

  /**
   * Static factory that only forwards to the constructor, returning the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<WebViewFragment> create(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider, Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<ConnectivityService> connectivityServiceProvider, Provider<Analytics> analyticsProvider,
      Provider<BridgeActionProcessorType> bridgeActionProcessorProvider,
      Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider,
      Provider<BridgeActionsResolver> bridgeActionsResolverProvider,
      Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider) {
    // The arguments are passed by position, so their order must match the constructor's parameter
    // list. Swapping networkProvider and connectivityServiceProvider would still compile, because
    // both are Provider<ConnectivityService>, but it would route each service to the other field.
    return new WebViewFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, beekeeperConfigProvider, connectivityServiceProvider, analyticsProvider, bridgeActionProcessorProvider, isWhitelistedBridgeUriUseCaseProvider, bridgeActionsResolverProvider, waitForBridgeInjectUseCaseProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    // Base-class members are filled first, through the helpers of BaseFragment_MembersInjector,
    // which receive the same instance.
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    // From here the fragment's own fields are set through the local static helpers below.
    injectBeekeeperConfig(instance, beekeeperConfigProvider.get());
    injectConnectivityService(instance, connectivityServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectBridgeActionProcessor(instance, bridgeActionProcessorProvider.get());
    injectIsWhitelistedBridgeUriUseCase(instance, isWhitelistedBridgeUriUseCaseProvider.get());
    injectBridgeActionsResolver(instance, bridgeActionsResolverProvider.get());
    injectWaitForBridgeInjectUseCase(instance, waitForBridgeInjectUseCaseProvider.get());
  }

  /**
   * Public and static so that another injector can set this field without building this class, the
   * same way this class uses BaseFragment_MembersInjector. It writes the field directly, so the
   * field must stay visible to this package; making it private breaks every helper of this kind.
   */
  public static void injectBeekeeperConfig(WebViewFragment instance,
      BeekeeperConfig beekeeperConfig) {
    instance.beekeeperConfig = beekeeperConfig;
  }

  public static void injectConnectivityService(WebViewFragment instance,
      ConnectivityService connectivityService) {
    instance.connectivityService = connectivityService;
  }

  public static void injectAnalytics(WebViewFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectBridgeActionProcessor(WebViewFragment instance,
      BridgeActionProcessorType bridgeActionProcessor) {
    instance.bridgeActionProcessor = bridgeActionProcessor;
  }

  public static void injectIsWhitelistedBridgeUriUseCase(WebViewFragment instance,
      IsWhitelistedBridgeUriUseCaseType isWhitelistedBridgeUriUseCase) {
    instance.isWhitelistedBridgeUriUseCase = isWhitelistedBridgeUriUseCase;
  }

  public static void injectBridgeActionsResolver(WebViewFragment instance,
      BridgeActionsResolver bridgeActionsResolver) {
    instance.bridgeActionsResolver = bridgeActionsResolver;
  }

  /**
   * The last field set in injectMembers; a new field of the fragment needs a provider, a
   * constructor and create parameter, a get() call there and a helper like this one.
   */
  public static void injectWaitForBridgeInjectUseCase(WebViewFragment instance,
      WaitForBridgeInjectUseCase waitForBridgeInjectUseCase) {
    instance.waitForBridgeInjectUseCase = waitForBridgeInjectUseCase;
  }
}
