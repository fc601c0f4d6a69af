/*
 * Fills the dependency fields of a ProfileActivity for Dagger. The constructor, or the static
 * create factory, captures nineteen javax.inject Providers. injectMembers later calls get() on
 * each provider and stores the result on the activity. The first three values go through
 * Activity_MembersInjector's static helpers and the next twelve through
 * BaseActivity_MembersInjector's, so those shared values are in place before the four that this
 * class writes itself. Those four writes use this class's own public static inject methods, which
 * assign the activity's fields directly and can also be called apart from injectMembers.
 */
package ch.beekeeper.sdk.ui.activities;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.analytics.domains.MiscAnalytics;
import ch.beekeeper.sdk.core.analytics.domains.ProfilesAnalytics;
import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.database.factory.RealmFactory;
import ch.beekeeper.sdk.core.domains.config.ClientConfigObserver;
import ch.beekeeper.sdk.core.domains.profiles.BlockedProfileIdsProvider;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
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
 * Keeps nothing but the final provider references and no value between calls, so one injector can
 * serve any number of ProfileActivity instances. Each injection asks every provider again.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * No provider field is read until injectMembers runs, so building the injector creates no
   * dependency. A provider that fails does so only at injection time.
   */
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<BeekeeperConfig> beekeeperConfigProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<RealmFactory> realmFactoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LogOutAccountUseCase> logOutAccountUseCaseProvider;

  private final Provider<ClientConfigObserver> clientConfigObserverProvider;

  private final Provider<GetLoginConfirmationPromptMessageUseCase> getLoginConfirmationPromptMessageUseCaseProvider;

  private final Provider<ActivityAuthManagerFactory> activityAuthManagerFactoryProvider;

  private final Provider<ProfilesAnalytics> profilesAnalyticsProvider;

  private final Provider<MiscAnalytics> miscAnalyticsProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider;

  /**
   * Stores the providers as given, with no null checks. A null provider shows up only when
   * injectMembers calls get() on it and throws NullPointerException. By then, the fields written
   * before that call stay written.
   */
  public ProfileActivity_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<Analytics> analyticsProvider,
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
      Provider<ProfilesAnalytics> profilesAnalyticsProvider,
      Provider<MiscAnalytics> miscAnalyticsProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider) {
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
    this.profilesAnalyticsProvider = profilesAnalyticsProvider;
    this.miscAnalyticsProvider = miscAnalyticsProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.blockedProfileIdsProvider = blockedProfileIdsProvider;
  }

  /**
   * Passes its nineteen arguments to the constructor in the same order. Every Provider type
   * argument here is a different type, so two swapped arguments fail to compile rather than wiring
   * the wrong dependency into a field.
   */
  public static MembersInjector<ProfileActivity> create(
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
      Provider<ProfilesAnalytics> profilesAnalyticsProvider,
      Provider<MiscAnalytics> miscAnalyticsProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider) {
    return new ProfileActivity_MembersInjector(colorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider, preferencesProvider, featureFlagsProvider, errorHandlerProvider, networkProvider, userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider, clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider, profilesAnalyticsProvider, miscAnalyticsProvider, profileRepositoryProvider, blockedProfileIdsProvider);
  }

  /**
   * Calls get() once per provider, in the order written, and stores each result before asking for
   * the next. For example, if the eighth get() (the ConnectivityService one) throws, the seven
   * values before it are already on the activity and the other twelve fields stay unset.
   */
  @Override
  public void injectMembers(ProfileActivity instance) {
    // ProfileEditorActivity_MembersInjector makes these same three Activity_MembersInjector calls,
    // so the writes for these fields live in one shared place rather than in each activity's
    // injector.
    Activity_MembersInjector.injectColors(instance, colorsProvider.get());
    Activity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    Activity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // These twelve BaseActivity_MembersInjector calls match, in list and order, the ones in
    // ProfileEditorActivity_MembersInjector. Only the calls after them differ from one activity to
    // the other.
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
    // The last four values go to fields that only this class's own static methods below write.
    injectProfilesAnalytics(instance, profilesAnalyticsProvider.get());
    injectMiscAnalytics(instance, miscAnalyticsProvider.get());
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectBlockedProfileIdsProvider(instance, blockedProfileIdsProvider.get());
  }

  /**
   * Writes instance.profilesAnalytics directly from another class, so by Java access rules that
   * field cannot be private. A null instance throws NullPointerException, and a null value is
   * stored as is.
   */
  public static void injectProfilesAnalytics(ProfileActivity instance,
      ProfilesAnalytics profilesAnalytics) {
    instance.profilesAnalytics = profilesAnalytics;
  }

  /**
   * Same kind of direct write as injectProfilesAnalytics. It replaces whatever the field held
   * before, so two calls leave the second value.
   */
  public static void injectMiscAnalytics(ProfileActivity instance, MiscAnalytics miscAnalytics) {
    instance.miscAnalytics = miscAnalytics;
  }

  /**
   * Nothing in injectMembers reads these four fields back, so their order matters only when a
   * get() throws and leaves the later ones unset.
   */
  public static void injectProfileRepository(ProfileActivity instance,
      ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  /**
   * Last write made by injectMembers. Once it returns, all nineteen values have been stored on the
   * activity.
   */
  public static void injectBlockedProfileIdsProvider(ProfileActivity instance,
      BlockedProfileIdsProvider blockedProfileIdsProvider) {
    instance.blockedProfileIdsProvider = blockedProfileIdsProvider;
  }
}
