/*
 * Builds AccountExitCleanUpUseCase objects for Dagger through its Factory interface, from twelve
 * providers. They cover the context, the app lock, preferences, feature flags, analytics, the
 * account Realm file manager, notification cleanup and permissions, two database cleanup use
 * cases, account detail loading and a coroutine dispatcher. The constructor, or the static create
 * method, only stores the providers. get pulls one value from each provider and hands them to
 * newInstance, which calls the use case constructor. newInstance is public and static, so the same
 * object can also be built from values that are already available.
 */
package ch.beekeeper.sdk.ui.authentication.usecases;

import android.content.Context;

import ch.beekeeper.clients.shared.sdk.components.database.usecase.CleanUpDatabaseForLoggedOutUserUseCaseType;
import ch.beekeeper.clients.shared.sdk.components.database.usecase.CleanUpDatabaseForSwitchedUserUseCaseType;
import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.database.filemanager.AccountRealmFileManager;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.pincode.AppLockController;
import ch.beekeeper.sdk.ui.pushnotifications.NotificationPermissionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Every call to get builds a new AccountExitCleanUpUseCase. Any sharing happens only through the
 * objects that the providers themselves return.
 */
public final class AccountExitCleanUpUseCase_Factory implements Factory<AccountExitCleanUpUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AppLockController> appLockControllerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AccountRealmFileManager> accountRealmFileManagerProvider;

  /**
   * The field name removeUnusedNotificationsAndChannels does not match its type,
   * CleanAccountNotificationsAndChannelsUseCase. The same name is used in the constructor, in
   * create and in newInstance, so a rename has to change all of them.
   */
  private final Provider<CleanAccountNotificationsAndChannelsUseCase> removeUnusedNotificationsAndChannelsProvider;

  private final Provider<NotificationPermissionRepository> notificationPermissionRepositoryProvider;

  /**
   * There are two separate database cleanup bindings, one for a logged-out user and one for a
   * switched user. They have different interface types, so the two cannot be swapped by mistake in
   * argument order.
   */
  private final Provider<CleanUpDatabaseForLoggedOutUserUseCaseType> cleanUpDatabaseForLoggedOutUserProvider;

  private final Provider<CleanUpDatabaseForSwitchedUserUseCaseType> cleanupDatabaseForSwitchedUserProvider;

  private final Provider<LoadAllAccountsDetailsUseCase> loadAllAccountsDetailsUseCaseProvider;

  /**
   * Supplies the kotlinx CoroutineDispatcher that is passed to the use case. Which dispatcher that
   * is depends on the Dagger binding, not on this factory.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the providers without calling get on any of them, so creating the factory builds no
   * dependencies.
   */
  public AccountExitCleanUpUseCase_Factory(Provider<Context> contextProvider,
      Provider<AppLockController> appLockControllerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<Analytics> analyticsProvider,
      Provider<AccountRealmFileManager> accountRealmFileManagerProvider,
      Provider<CleanAccountNotificationsAndChannelsUseCase> removeUnusedNotificationsAndChannelsProvider,
      Provider<NotificationPermissionRepository> notificationPermissionRepositoryProvider,
      Provider<CleanUpDatabaseForLoggedOutUserUseCaseType> cleanUpDatabaseForLoggedOutUserProvider,
      Provider<CleanUpDatabaseForSwitchedUserUseCaseType> cleanupDatabaseForSwitchedUserProvider,
      Provider<LoadAllAccountsDetailsUseCase> loadAllAccountsDetailsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.appLockControllerProvider = appLockControllerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountRealmFileManagerProvider = accountRealmFileManagerProvider;
    this.removeUnusedNotificationsAndChannelsProvider = removeUnusedNotificationsAndChannelsProvider;
    this.notificationPermissionRepositoryProvider = notificationPermissionRepositoryProvider;
    this.cleanUpDatabaseForLoggedOutUserProvider = cleanUpDatabaseForLoggedOutUserProvider;
    this.cleanupDatabaseForSwitchedUserProvider = cleanupDatabaseForSwitchedUserProvider;
    this.loadAllAccountsDetailsUseCaseProvider = loadAllAccountsDetailsUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Asks all twelve providers in field order and then constructs the use case. If a provider
   * throws, construction stops and the providers after it are not asked.
   */
  @Override
  public AccountExitCleanUpUseCase get() {
    return newInstance(contextProvider.get(), appLockControllerProvider.get(), userPreferencesProvider.get(), featureFlagsProvider.get(), analyticsProvider.get(), accountRealmFileManagerProvider.get(), removeUnusedNotificationsAndChannelsProvider.get(), notificationPermissionRepositoryProvider.get(), cleanUpDatabaseForLoggedOutUserProvider.get(), cleanupDatabaseForSwitchedUserProvider.get(), loadAllAccountsDetailsUseCaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that passes its arguments unchanged to the constructor. The parameters have
   * distinct type arguments, so an ordering slip fails to compile.
   */
  public static AccountExitCleanUpUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AppLockController> appLockControllerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<Analytics> analyticsProvider,
      Provider<AccountRealmFileManager> accountRealmFileManagerProvider,
      Provider<CleanAccountNotificationsAndChannelsUseCase> removeUnusedNotificationsAndChannelsProvider,
      Provider<NotificationPermissionRepository> notificationPermissionRepositoryProvider,
      Provider<CleanUpDatabaseForLoggedOutUserUseCaseType> cleanUpDatabaseForLoggedOutUserProvider,
      Provider<CleanUpDatabaseForSwitchedUserUseCaseType> cleanupDatabaseForSwitchedUserProvider,
      Provider<LoadAllAccountsDetailsUseCase> loadAllAccountsDetailsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AccountExitCleanUpUseCase_Factory(contextProvider, appLockControllerProvider, userPreferencesProvider, featureFlagsProvider, analyticsProvider, accountRealmFileManagerProvider, removeUnusedNotificationsAndChannelsProvider, notificationPermissionRepositoryProvider, cleanUpDatabaseForLoggedOutUserProvider, cleanupDatabaseForSwitchedUserProvider, loadAllAccountsDetailsUseCaseProvider, dispatcherProvider);
  }

  /**
   * Passes its twelve arguments unchanged and in the same order to the AccountExitCleanUpUseCase
   * constructor. No null checks happen here, so a null value reaches the constructor as is.
   */
  public static AccountExitCleanUpUseCase newInstance(Context context,
      AppLockController appLockController, UserPreferences userPreferences, FeatureFlags featureFlags,
      Analytics analytics, AccountRealmFileManager accountRealmFileManager,
      CleanAccountNotificationsAndChannelsUseCase removeUnusedNotificationsAndChannels,
      NotificationPermissionRepository notificationPermissionRepository,
      CleanUpDatabaseForLoggedOutUserUseCaseType cleanUpDatabaseForLoggedOutUser,
      CleanUpDatabaseForSwitchedUserUseCaseType cleanupDatabaseForSwitchedUser,
      LoadAllAccountsDetailsUseCase loadAllAccountsDetailsUseCase, CoroutineDispatcher dispatcher) {
    return new AccountExitCleanUpUseCase(context, appLockController, userPreferences, featureFlags, analytics, accountRealmFileManager, removeUnusedNotificationsAndChannels, notificationPermissionRepository, cleanUpDatabaseForLoggedOutUser, cleanupDatabaseForSwitchedUser, loadAllAccountsDetailsUseCase, dispatcher);
  }
}
