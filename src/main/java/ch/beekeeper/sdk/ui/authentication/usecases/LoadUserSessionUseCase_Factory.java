/*
 * Builds LoadUserSessionUseCase objects for Dagger from fourteen providers. They cover current
 * user and tenant lookups, custom app account migration, client config storage, session details,
 * account exit cleanup, three analytics use cases, push notification token and channel handling,
 * preferences, the user session and a coroutine dispatcher. The constructor, or create, only
 * stores the providers. get pulls one value from each provider and passes them to newInstance,
 * which calls the use case constructor. One of its dependencies, AccountExitCleanUpUseCase, is
 * itself built by a factory of the same form.
 */
package ch.beekeeper.sdk.ui.authentication.usecases;

import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.domains.config.usecases.StoreClientConfigUseCase;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.ui.domains.user.usecases.GetCurrentUserUseCase;
import ch.beekeeper.sdk.ui.domains.user.usecases.GetTenantFQDNUseCase;
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationChannels;
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationTokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Each call to get returns a new LoadUserSessionUseCase. Whether its dependencies are shared with
 * other objects is decided by what each provider returns.
 */
public final class LoadUserSessionUseCase_Factory implements Factory<LoadUserSessionUseCase> {
  /**
   * The fields are final and keep the constructor parameter order, and get and newInstance both
   * follow that same order.
   */
  private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  private final Provider<GetTenantFQDNUseCase> getTenantFQDNUseCaseProvider;

  private final Provider<MigrateCustomAppAccountUseCase> migrateCustomAppAccountUseCaseProvider;

  private final Provider<StoreClientConfigUseCase> storeClientConfigUseCaseProvider;

  private final Provider<GetAccountSessionDetailsUseCase> getAccountSessionDetailsUseCaseProvider;

  /**
   * AccountExitCleanUpUseCase_Factory implements Factory<AccountExitCleanUpUseCase>, which in
   * Dagger extends Provider, so an object of that type fits here. Calling get on it builds the
   * cleanup use case together with its own twelve dependencies.
   */
  private final Provider<AccountExitCleanUpUseCase> accountExitCleanUpUseCaseProvider;

  private final Provider<TrackMultiLoginAppLoadedUseCase> trackMultiLoginAppLoadedUseCaseProvider;

  private final Provider<TrackAppResumedUseCase> trackAppResumedUseCaseProvider;

  private final Provider<InitAnalyticsUseCase> initAnalyticsUseCaseProvider;

  /**
   * Both push notification collaborators, the token manager here and the channels object below,
   * are passed directly to the use case and are not used by this factory.
   */
  private final Provider<PushNotificationTokenManager> pushNotificationTokenManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The UserSession comes from its own provider when get runs. The object the use case receives is
   * whatever that binding returns at that moment.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<PushNotificationChannels> pushNotificationChannelsProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only stores the fourteen providers, so creating the factory does not trigger construction of
   * any use case or manager.
   */
  public LoadUserSessionUseCase_Factory(
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<GetTenantFQDNUseCase> getTenantFQDNUseCaseProvider,
      Provider<MigrateCustomAppAccountUseCase> migrateCustomAppAccountUseCaseProvider,
      Provider<StoreClientConfigUseCase> storeClientConfigUseCaseProvider,
      Provider<GetAccountSessionDetailsUseCase> getAccountSessionDetailsUseCaseProvider,
      Provider<AccountExitCleanUpUseCase> accountExitCleanUpUseCaseProvider,
      Provider<TrackMultiLoginAppLoadedUseCase> trackMultiLoginAppLoadedUseCaseProvider,
      Provider<TrackAppResumedUseCase> trackAppResumedUseCaseProvider,
      Provider<InitAnalyticsUseCase> initAnalyticsUseCaseProvider,
      Provider<PushNotificationTokenManager> pushNotificationTokenManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PushNotificationChannels> pushNotificationChannelsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
    this.getTenantFQDNUseCaseProvider = getTenantFQDNUseCaseProvider;
    this.migrateCustomAppAccountUseCaseProvider = migrateCustomAppAccountUseCaseProvider;
    this.storeClientConfigUseCaseProvider = storeClientConfigUseCaseProvider;
    this.getAccountSessionDetailsUseCaseProvider = getAccountSessionDetailsUseCaseProvider;
    this.accountExitCleanUpUseCaseProvider = accountExitCleanUpUseCaseProvider;
    this.trackMultiLoginAppLoadedUseCaseProvider = trackMultiLoginAppLoadedUseCaseProvider;
    this.trackAppResumedUseCaseProvider = trackAppResumedUseCaseProvider;
    this.initAnalyticsUseCaseProvider = initAnalyticsUseCaseProvider;
    this.pushNotificationTokenManagerProvider = pushNotificationTokenManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userSessionProvider = userSessionProvider;
    this.pushNotificationChannelsProvider = pushNotificationChannelsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call requests all fourteen dependencies in field order. Because
   * accountExitCleanUpUseCaseProvider is asked too, one get can end up building that use case and
   * its own dependencies as well. If any provider throws, no LoadUserSessionUseCase is produced.
   */
  @Override
  public LoadUserSessionUseCase get() {
    return newInstance(getCurrentUserUseCaseProvider.get(), getTenantFQDNUseCaseProvider.get(), migrateCustomAppAccountUseCaseProvider.get(), storeClientConfigUseCaseProvider.get(), getAccountSessionDetailsUseCaseProvider.get(), accountExitCleanUpUseCaseProvider.get(), trackMultiLoginAppLoadedUseCaseProvider.get(), trackAppResumedUseCaseProvider.get(), initAnalyticsUseCaseProvider.get(), pushNotificationTokenManagerProvider.get(), userPreferencesProvider.get(), userSessionProvider.get(), pushNotificationChannelsProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that forwards to the constructor unchanged. Since every parameter has a
   * distinct type argument, passing arguments in the wrong order is a compile error.
   */
  public static LoadUserSessionUseCase_Factory create(
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<GetTenantFQDNUseCase> getTenantFQDNUseCaseProvider,
      Provider<MigrateCustomAppAccountUseCase> migrateCustomAppAccountUseCaseProvider,
      Provider<StoreClientConfigUseCase> storeClientConfigUseCaseProvider,
      Provider<GetAccountSessionDetailsUseCase> getAccountSessionDetailsUseCaseProvider,
      Provider<AccountExitCleanUpUseCase> accountExitCleanUpUseCaseProvider,
      Provider<TrackMultiLoginAppLoadedUseCase> trackMultiLoginAppLoadedUseCaseProvider,
      Provider<TrackAppResumedUseCase> trackAppResumedUseCaseProvider,
      Provider<InitAnalyticsUseCase> initAnalyticsUseCaseProvider,
      Provider<PushNotificationTokenManager> pushNotificationTokenManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PushNotificationChannels> pushNotificationChannelsProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadUserSessionUseCase_Factory(getCurrentUserUseCaseProvider, getTenantFQDNUseCaseProvider, migrateCustomAppAccountUseCaseProvider, storeClientConfigUseCaseProvider, getAccountSessionDetailsUseCaseProvider, accountExitCleanUpUseCaseProvider, trackMultiLoginAppLoadedUseCaseProvider, trackAppResumedUseCaseProvider, initAnalyticsUseCaseProvider, pushNotificationTokenManagerProvider, userPreferencesProvider, userSessionProvider, pushNotificationChannelsProvider, dispatcherProvider);
  }

  /**
   * Passes the fourteen arguments in the same order to the LoadUserSessionUseCase constructor,
   * with no checks or changes. Callers that already hold the dependencies can use it to skip the
   * providers.
   */
  public static LoadUserSessionUseCase newInstance(GetCurrentUserUseCase getCurrentUserUseCase,
      GetTenantFQDNUseCase getTenantFQDNUseCase,
      MigrateCustomAppAccountUseCase migrateCustomAppAccountUseCase,
      StoreClientConfigUseCase storeClientConfigUseCase,
      GetAccountSessionDetailsUseCase getAccountSessionDetailsUseCase,
      AccountExitCleanUpUseCase accountExitCleanUpUseCase,
      TrackMultiLoginAppLoadedUseCase trackMultiLoginAppLoadedUseCase,
      TrackAppResumedUseCase trackAppResumedUseCase, InitAnalyticsUseCase initAnalyticsUseCase,
      PushNotificationTokenManager pushNotificationTokenManager, UserPreferences userPreferences,
      UserSession userSession, PushNotificationChannels pushNotificationChannels,
      CoroutineDispatcher dispatcher) {
    return new LoadUserSessionUseCase(getCurrentUserUseCase, getTenantFQDNUseCase, migrateCustomAppAccountUseCase, storeClientConfigUseCase, getAccountSessionDetailsUseCase, accountExitCleanUpUseCase, trackMultiLoginAppLoadedUseCase, trackAppResumedUseCase, initAnalyticsUseCase, pushNotificationTokenManager, userPreferences, userSession, pushNotificationChannels, dispatcher);
  }
}
