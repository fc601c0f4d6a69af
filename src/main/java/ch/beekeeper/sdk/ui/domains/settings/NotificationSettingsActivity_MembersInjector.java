/*
 * Fills the injectable fields of a NotificationSettingsActivity instance as a Dagger
 * MembersInjector, working from sixteen providers given at construction. The providers are stored
 * once by the constructor or create, and each injectMembers call asks every provider for a value
 * and writes it into the activity. The order is fixed: three fields through
 * Activity_MembersInjector, twelve through BaseActivity_MembersInjector, and finally the
 * SettingsAnalytics field through injectSettingsAnalytics. Apart from the last provider and
 * setter, the shape matches the artifact injector, and one injector instance can be reused across
 * activities because it keeps nothing but the provider references.
 */
package ch.beekeeper.sdk.ui.domains.settings;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.analytics.domains.SettingsAnalytics;
import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.database.factory.RealmFactory;
import ch.beekeeper.sdk.core.domains.config.ClientConfigObserver;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.activities.ActivityAuthManagerFactory;
import ch.beekeeper.sdk.ui.activities.Activity_MembersInjector;
import ch.beekeeper.sdk.ui.activities.BaseActivity_MembersInjector;
import ch.beekeeper.sdk.ui.authentication.usecases.GetLoginConfirmationPromptMessageUseCase;
import ch.beekeeper.sdk.ui.authentication.usecases.LogOutAccountUseCase;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The sixteen final Provider fields are written only in the constructor and read only in
 * injectMembers.
 */
public final class NotificationSettingsActivity_MembersInjector implements MembersInjector<NotificationSettingsActivity> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Supplies the ViewModelProvider.Factory passed to
   * Activity_MembersInjector.injectViewModelFactory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<BeekeeperConfig> beekeeperConfigProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Typed to ConnectivityService despite the name networkProvider;
   * BaseActivity_MembersInjector.injectNetwork receives its value.
   */
  private final Provider<ConnectivityService> networkProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<RealmFactory> realmFactoryProvider;

  /**
   * Provider of a SchedulerProvider: get() returns the SchedulerProvider that
   * injectSchedulerProvider writes.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider;

  private final Provider<ClientConfigObserver> clientConfigObserverProvider;

  private final Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider;

  private final Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider;

  /**
   * The one provider specific to this activity; its SettingsAnalytics value is written by
   * injectSettingsAnalytics rather than by a shared injector.
   */
  private final Provider<SettingsAnalytics> settingsAnalyticsProvider;

  /**
   * Assigns the providers as given with no null checks; a null provider surfaces only later, as a
   * NullPointerException on get() inside injectMembers. Because no two parameter types match, a
   * misordered argument list fails to compile rather than mixing up bindings.
   */
  public NotificationSettingsActivity_MembersInjector(
      Provider<BeekeeperColors> colorsProvider, Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<UserPreferences> preferencesProvider, Provider<FeatureFlags> featureFlagsProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<ConnectivityService> networkProvider,
      Provider<UserSession> userSessionProvider, Provider<RealmFactory> realmFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider,
      Provider<ClientConfigObserver> clientConfigObserverProvider,
      Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider,
      Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider,
      Provider<SettingsAnalytics> settingsAnalyticsProvider) {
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
    this.settingsAnalyticsProvider = settingsAnalyticsProvider;
  }

  /**
   * Static factory mirroring the constructor's parameter order; it exposes the result only as
   * MembersInjector<NotificationSettingsActivity>.
   */
  public static MembersInjector<NotificationSettingsActivity> create(
      Provider<BeekeeperColors> colorsProvider, Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<UserPreferences> preferencesProvider, Provider<FeatureFlags> featureFlagsProvider,
      Provider<ErrorHandler> errorHandlerProvider, Provider<ConnectivityService> networkProvider,
      Provider<UserSession> userSessionProvider, Provider<RealmFactory> realmFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider,
      Provider<ClientConfigObserver> clientConfigObserverProvider,
      Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider,
      Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider,
      Provider<SettingsAnalytics> settingsAnalyticsProvider) {
    return new NotificationSettingsActivity_MembersInjector(colorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider, preferencesProvider, featureFlagsProvider, errorHandlerProvider, networkProvider, userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider, clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider, settingsAnalyticsProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsActivity instance) {
    // Values are fetched one by one right before each write. A get() that throws stops the
    // sequence there, so earlier fields are already set and later ones, including
    // settingsAnalytics, are not written.
    Activity_MembersInjector.injectColors(instance, colorsProvider.get());
    Activity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    Activity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // BaseActivity_MembersInjector handles the following twelve fields, which run after the three
    // Activity_MembersInjector calls.
    BaseActivity_MembersInjector.injectBeekeeperConfig(instance, beekeeperConfigProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseActivity_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseActivity_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseActivity_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivity_MembersInjector.injectRealmFactory(instance, realmFactoryProvider.get());
    BaseActivity_MembersInjector.injectSchedulerProvider(instance, schedulerProvider.get());
    BaseActivity_MembersInjector.injectLogOutAccountUseCase(instance, logOutAccountUseCaseProvider.get());
    BaseActivity_MembersInjector.injectClientConfigObserver(instance, clientConfigObserverProvider.get());
    BaseActivity_MembersInjector.injectGetLoginConfirmationPromptMessageUseCase(instance, getLoginConfirmationPromptMessageUseCaseProvider.get());
    BaseActivity_MembersInjector.injectActivityAuthManagerFactory(instance, activityAuthManagerFactoryProvider.get());
    // SettingsAnalytics is written last and is the only field set through this class's own setter.
    injectSettingsAnalytics(instance, settingsAnalyticsProvider.get());
  }

  /**
   * Public static setter that lets a SettingsAnalytics value be placed on an existing activity
   * without the full injector. It does no null check, so null is stored as is.
   */
  public static void injectSettingsAnalytics(NotificationSettingsActivity instance,
      SettingsAnalytics settingsAnalytics) {
    // A direct field assignment, so settingsAnalytics must be visible from this package; calling
    // it again replaces the earlier value.
    instance.settingsAnalytics = settingsAnalytics;
  }
}
