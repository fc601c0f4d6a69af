/*
 * Fills a BaseActivity's injected fields from fifteen providers. The constructor and the static
 * create factory only store the providers, and nothing is resolved until injectMembers runs. That
 * method calls get() on each provider once per activity and writes the result into the matching
 * field. Inherited fields go through Activity_MembersInjector, and the fields BaseActivity
 * declares go through the static helpers below, which assign them directly, so those fields must
 * be reachable from this package and not final. Whether get() returns a shared object or a new one
 * depends on how each binding is scoped, not on this class.
 */
package ch.beekeeper.sdk.ui.activities;

import androidx.lifecycle.ViewModelProvider;
import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.database.factory.RealmFactory;
import ch.beekeeper.sdk.core.domains.config.ClientConfigObserver;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.authentication.usecases.GetLoginConfirmationPromptMessageUseCase;
import ch.beekeeper.sdk.ui.authentication.usecases.LogOutAccountUseCase;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the fields of {@link BaseActivity} and those it inherits, in the form Dagger gives its
 * members injectors; the injectors of the app's activities call its static helpers.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * The providers are held in the same order as the constructor parameters and as the writes in
   * injectMembers; the first three feed fields that BaseActivity inherits rather than declares.
   */
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<BeekeeperConfig> beekeeperConfigProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Feeds the field named network, which holds the ConnectivityService; the provider is named
   * after the field, not the type.
   */
  private final Provider<ConnectivityService> networkProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<RealmFactory> realmFactoryProvider;

  /**
   * A javax.inject Provider of the SchedulerProvider type; get() yields the SchedulerProvider
   * object itself, which goes into the field of the same name.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider;

  private final Provider<ClientConfigObserver> clientConfigObserverProvider;

  private final Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider;

  private final Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider;

  /**
   * Only keeps the providers. Each parameter has its own Provider type, so passing two of them in
   * the wrong order fails to compile instead of injecting the wrong object.
   */
  public BaseActivity_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<UserSession> userSessionProvider,
      Provider<RealmFactory> realmFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider,
      Provider<ClientConfigObserver> clientConfigObserverProvider,
      Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider,
      Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider) {
    this.colorsProvider = colorsProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.beekeeperConfigProvider = beekeeperConfigProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.networkProvider = networkProvider;
    this.userSessionProvider = userSessionProvider;
    this.realmFactoryProvider = realmFactoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.logOutAccountUseCaseProvider = logOutAccountUseCaseProvider;
    this.clientConfigObserverProvider = clientConfigObserverProvider;
    this.getLoginConfirmationPromptMessageUseCaseProvider = getLoginConfirmationPromptMessageUseCaseProvider;
    this.activityAuthManagerFactoryProvider = activityAuthManagerFactoryProvider;
  }

  /**
   * Takes the same parameters as the constructor and returns the injector behind the
   * MembersInjector interface, so callers reach only injectMembers.
   */
  public static MembersInjector<BaseActivity> create(Provider<BeekeeperColors> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<UserSession> userSessionProvider,
      Provider<RealmFactory> realmFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider,
      Provider<ClientConfigObserver> clientConfigObserverProvider,
      Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider,
      Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider) {
    return new BaseActivity_MembersInjector(colorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider, preferencesProvider, featureFlagsProvider, errorHandlerProvider, networkProvider, userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider, clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider);
  }

  /**
   * Inherited fields are written first, then BaseActivity's own, with one get() call per field; if
   * a provider throws, every field after it stays unset.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    // Colours, analytics and the view model factory are set through Activity_MembersInjector's
    // helpers rather than helpers of this class.
    Activity_MembersInjector.injectColors(instance, colorsProvider.get());
    Activity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    Activity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // From here on each value goes through a static helper of this class, and none of the helpers
    // checks what it gets, so whatever a provider returns is stored as is.
    injectBeekeeperConfig(instance, beekeeperConfigProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectRealmFactory(instance, realmFactoryProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectLogOutAccountUseCase(instance, logOutAccountUseCaseProvider.get());
    injectClientConfigObserver(instance, clientConfigObserverProvider.get());
    injectGetLoginConfirmationPromptMessageUseCase(instance, getLoginConfirmationPromptMessageUseCaseProvider.get());
    injectActivityAuthManagerFactory(instance, activityAuthManagerFactoryProvider.get());
  }

  /**
   * Each helper is a single assignment, so calling it again replaces the earlier value. It takes
   * the activity and a value rather than a provider, so a caller can inject a value it already
   * holds.
   */
  public static void injectBeekeeperConfig(BaseActivity instance, BeekeeperConfig beekeeperConfig) {
    instance.beekeeperConfig = beekeeperConfig;
  }

  public static void injectPreferences(BaseActivity instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectFeatureFlags(BaseActivity instance, FeatureFlags featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectErrorHandler(BaseActivity instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  /**
   * Writes the field network, not a field named after ConnectivityService; renaming that field in
   * BaseActivity means changing this assignment too.
   */
  public static void injectNetwork(BaseActivity instance, ConnectivityService network) {
    instance.network = network;
  }

  public static void injectUserSession(BaseActivity instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectRealmFactory(BaseActivity instance, RealmFactory realmFactory) {
    instance.realmFactory = realmFactory;
  }

  /**
   * Takes the SchedulerProvider object itself, already resolved in injectMembers from the provider
   * of the same name.
   */
  public static void injectSchedulerProvider(BaseActivity instance, SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectLogOutAccountUseCase(BaseActivity instance, LogOutAccountUseCase logOutAccountUseCase) {
    instance.logOutAccountUseCase = logOutAccountUseCase;
  }

  public static void injectClientConfigObserver(BaseActivity instance, ClientConfigObserver clientConfigObserver) {
    instance.clientConfigObserver = clientConfigObserver;
  }

  /**
   * Like the log-out use case, set on every BaseActivity whatever its subclass, because
   * injectMembers calls it unconditionally.
   */
  public static void injectGetLoginConfirmationPromptMessageUseCase(BaseActivity instance, GetLoginConfirmationPromptMessageUseCase getLoginConfirmationPromptMessageUseCase) {
    instance.getLoginConfirmationPromptMessageUseCase = getLoginConfirmationPromptMessageUseCase;
  }

  public static void injectActivityAuthManagerFactory(BaseActivity instance, ActivityAuthManagerFactory activityAuthManagerFactory) {
    instance.activityAuthManagerFactory = activityAuthManagerFactory;
  }
}
