/*
 * Fills the injectable fields of a UrlPromptFragment from fifteen providers, in three layers. Each
 * injectMembers call first writes the seven members shared with the other fragment injectors
 * through BaseFragment_MembersInjector. It then writes seven web-view members through
 * WebViewFragment_MembersInjector's static setters, and last the one prompt member through
 * injectAddPromptEventUseCase. Each provider's get() is called once per injectMembers call, and
 * the injector keeps none of the values.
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
import ch.beekeeper.sdk.ui.domains.prompts.usecases.AddPromptEventUseCase;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;
import ch.beekeeper.sdk.ui.webviews.WaitForBridgeInjectUseCase;
import ch.beekeeper.sdk.ui.webviews.actions.BridgeActionsResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UrlPromptFragment_MembersInjector implements MembersInjector<UrlPromptFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  /**
   * This field and connectivityServiceProvider share the type Provider<ConnectivityService>. This
   * one feeds the base member through injectNetwork; the other feeds the web-view member through
   * injectConnectivityService.
   */
  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<BeekeeperConfig> beekeeperConfigProvider;

  /**
   * Asked separately from networkProvider, so the two ConnectivityService members get whatever
   * each provider supplies, which may or may not be the same object.
   */
  private final Provider<ConnectivityService> connectivityServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<BridgeActionProcessorType> bridgeActionProcessorProvider;

  private final Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider;

  private final Provider<BridgeActionsResolver> bridgeActionsResolverProvider;

  private final Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider;

  private final Provider<AddPromptEventUseCase> addPromptEventUseCaseProvider;

  /**
   * Two parameters here have the same type. Swapping networkProvider and
   * connectivityServiceProvider, here or in create, still compiles and sends each provider to the
   * other's field. There are no null checks, so a null provider fails only at get() inside
   * injectMembers.
   */
  public UrlPromptFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BridgeActionProcessorType> bridgeActionProcessorProvider,
      Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider,
      Provider<BridgeActionsResolver> bridgeActionsResolverProvider,
      Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider,
      Provider<AddPromptEventUseCase> addPromptEventUseCaseProvider) {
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
    this.addPromptEventUseCaseProvider = addPromptEventUseCaseProvider;
  }

  /**
   * Passes all fifteen providers on unchanged, keeping the positional order the constructor relies
   * on, including the two same-typed ConnectivityService providers.
   */
  public static MembersInjector<UrlPromptFragment> create(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<ConnectivityService> connectivityServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<BridgeActionProcessorType> bridgeActionProcessorProvider,
      Provider<IsWhitelistedBridgeUriUseCaseType> isWhitelistedBridgeUriUseCaseProvider,
      Provider<BridgeActionsResolver> bridgeActionsResolverProvider,
      Provider<WaitForBridgeInjectUseCase> waitForBridgeInjectUseCaseProvider,
      Provider<AddPromptEventUseCase> addPromptEventUseCaseProvider) {
    return new UrlPromptFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, beekeeperConfigProvider, connectivityServiceProvider, analyticsProvider, bridgeActionProcessorProvider, isWhitelistedBridgeUriUseCaseProvider, bridgeActionsResolverProvider, waitForBridgeInjectUseCaseProvider, addPromptEventUseCaseProvider);
  }

  /**
   * Order is base, then web-view, then prompt. A get() that throws leaves the earlier fields
   * assigned and the later ones untouched, so the fragment can end up partly filled.
   */
  @Override
  public void injectMembers(UrlPromptFragment instance) {
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    // Web-view members, set through WebViewFragment_MembersInjector's static setters. The
    // UrlPromptFragment instance is passed to them, so it must be accepted as their parameter
    // type.
    WebViewFragment_MembersInjector.injectBeekeeperConfig(instance, beekeeperConfigProvider.get());
    // A second ConnectivityService get(), separate from the one at 359, writing a different member
    // of the fragment.
    WebViewFragment_MembersInjector.injectConnectivityService(instance, connectivityServiceProvider.get());
    WebViewFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    WebViewFragment_MembersInjector.injectBridgeActionProcessor(instance, bridgeActionProcessorProvider.get());
    WebViewFragment_MembersInjector.injectIsWhitelistedBridgeUriUseCase(instance, isWhitelistedBridgeUriUseCaseProvider.get());
    WebViewFragment_MembersInjector.injectBridgeActionsResolver(instance, bridgeActionsResolverProvider.get());
    WebViewFragment_MembersInjector.injectWaitForBridgeInjectUseCase(instance, waitForBridgeInjectUseCaseProvider.get());
    // The only member specific to UrlPromptFragment, written last, after both inherited layers are
    // filled.
    injectAddPromptEventUseCase(instance, addPromptEventUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible within this package. It is public
   * static, so it can be called without building the injector.
   */
  public static void injectAddPromptEventUseCase(UrlPromptFragment instance,
      AddPromptEventUseCase addPromptEventUseCase) {
    instance.addPromptEventUseCase = addPromptEventUseCase;
  }
}
