/*
 * Fills the dependency fields of an ImagesActivity through Dagger's MembersInjector contract. The
 * injector holds nineteen javax.inject Provider objects. They are passed in a fixed order to
 * create or the constructor, and none of them is resolved until injectMembers runs. injectMembers
 * then calls get() on each provider once and hands the result to a setter. The first three go
 * through Activity_MembersInjector, the next twelve through BaseActivity_MembersInjector, and the
 * last four through this class's own static setters, which write the download use cases and
 * permission checker straight into the activity. None of those fields is set by this class until
 * injectMembers has been called on the activity.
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
import ch.beekeeper.sdk.ui.domains.files.usecases.DeleteDownloadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadUseCase;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;
import ch.beekeeper.sdk.ui.utils.PermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImagesActivity_MembersInjector implements MembersInjector<ImagesActivity> {
  /**
   * Each field keeps a Provider rather than a resolved object, so every injectMembers call asks
   * the provider again. Whether it hands back a shared or a fresh object depends on how the
   * binding is scoped, not on this class.
   */
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<BeekeeperConfig> beekeeperConfigProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Supplies the ConnectivityService that injectMembers passes to
   * BaseActivity_MembersInjector.injectNetwork.
   */
  private final Provider<ConnectivityService> networkProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<RealmFactory> realmFactoryProvider;

  /**
   * Holds a Provider of SchedulerProvider; its get() yields the SchedulerProvider that
   * injectMembers passes to injectSchedulerProvider.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider;

  private final Provider<ClientConfigObserver> clientConfigObserverProvider;

  private final Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider;

  /**
   * ActivityAuthManagerFactory is not imported, so it resolves from this package.
   */
  private final Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider;

  /**
   * This provider and the three after it feed the four fields that this class sets through its own
   * static setters rather than through the shared injectors.
   */
  private final Provider<FileDownloadUseCase> fileDownloadUseCaseProvider;

  private final Provider<ObserveFileDownloadUseCase> observeFileDownloadUseCaseProvider;

  private final Provider<DeleteDownloadUseCase> deleteDownloadUseCaseProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  /**
   * Only stores the providers, and no get() call happens here, so building the injector resolves
   * no dependency.
   */
  public ImagesActivity_MembersInjector(
      Provider<BeekeeperColors> colorsProvider, Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<UserSession> userSessionProvider, Provider<RealmFactory> realmFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider,
      Provider<ClientConfigObserver> clientConfigObserverProvider,
      Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider,
      Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider,
      Provider<FileDownloadUseCase> fileDownloadUseCaseProvider,
      Provider<ObserveFileDownloadUseCase> observeFileDownloadUseCaseProvider,
      Provider<DeleteDownloadUseCase> deleteDownloadUseCaseProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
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
    this.fileDownloadUseCaseProvider = fileDownloadUseCaseProvider;
    this.observeFileDownloadUseCaseProvider = observeFileDownloadUseCaseProvider;
    this.deleteDownloadUseCaseProvider = deleteDownloadUseCaseProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  /**
   * Static factory that returns the injector typed as MembersInjector<ImagesActivity>. It takes
   * the same nineteen providers in the same order as the constructor and forwards them unchanged.
   */
  public static MembersInjector<ImagesActivity> create(
      Provider<BeekeeperColors> colorsProvider, Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BeekeeperConfig> beekeeperConfigProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<UserSession> userSessionProvider, Provider<RealmFactory> realmFactoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider,
      Provider<ClientConfigObserver> clientConfigObserverProvider,
      Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider,
      Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider,
      Provider<FileDownloadUseCase> fileDownloadUseCaseProvider,
      Provider<ObserveFileDownloadUseCase> observeFileDownloadUseCaseProvider,
      Provider<DeleteDownloadUseCase> deleteDownloadUseCaseProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new ImagesActivity_MembersInjector(colorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider, preferencesProvider, featureFlagsProvider, errorHandlerProvider, networkProvider, userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider, clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider, fileDownloadUseCaseProvider, observeFileDownloadUseCaseProvider, deleteDownloadUseCaseProvider, permissionCheckerProvider);
  }

  /**
   * Resolves each provider with a single get() call and assigns the result in the order listed:
   * the three Activity_MembersInjector setters first, then the twelve BaseActivity_MembersInjector
   * setters, then this class's four. If a get() throws, the calls after it do not run, so later
   * fields stay unset.
   */
  @Override
  public void injectMembers(ImagesActivity instance) {
    Activity_MembersInjector.injectColors(instance, colorsProvider.get());
    Activity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    Activity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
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
    // Fields set only by this class are filled last, after every shared setter above has run.
    injectFileDownloadUseCase(instance, fileDownloadUseCaseProvider.get());
    injectObserveFileDownloadUseCase(instance, observeFileDownloadUseCaseProvider.get());
    injectDeleteDownloadUseCase(instance, deleteDownloadUseCaseProvider.get());
    injectPermissionChecker(instance, permissionCheckerProvider.get());
  }

  /**
   * Public static setter that can be called without an injector instance. It assigns the argument
   * as given, so passing null leaves the field null.
   */
  public static void injectFileDownloadUseCase(ImagesActivity instance,
      FileDownloadUseCase fileDownloadUseCase) {
    instance.fileDownloadUseCase = fileDownloadUseCase;
  }

  /**
   * Same direct field write, for the ObserveFileDownloadUseCase field.
   */
  public static void injectObserveFileDownloadUseCase(ImagesActivity instance,
      ObserveFileDownloadUseCase observeFileDownloadUseCase) {
    instance.observeFileDownloadUseCase = observeFileDownloadUseCase;
  }

  /**
   * Same direct field write, for the DeleteDownloadUseCase field.
   */
  public static void injectDeleteDownloadUseCase(ImagesActivity instance,
      DeleteDownloadUseCase deleteDownloadUseCase) {
    instance.deleteDownloadUseCase = deleteDownloadUseCase;
  }

  /**
   * Same direct field write, for the PermissionChecker field, which is the last one injectMembers
   * sets.
   */
  public static void injectPermissionChecker(ImagesActivity instance,
      PermissionChecker permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }
}
