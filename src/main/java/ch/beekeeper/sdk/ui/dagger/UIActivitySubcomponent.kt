package ch.beekeeper.sdk.ui.dagger

import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.activities.BaseActivity_MembersInjector
import ch.beekeeper.sdk.ui.activities.ImagesActivity
import ch.beekeeper.sdk.ui.activities.ImagesActivity_MembersInjector
import ch.beekeeper.sdk.ui.activities.LauncherActivity
import ch.beekeeper.sdk.ui.activities.OnboardingVideoActivity
import ch.beekeeper.sdk.ui.activities.OnboardingVideoActivity_MembersInjector
import ch.beekeeper.sdk.ui.domains.settings.NotificationSettingsActivity
import ch.beekeeper.sdk.ui.domains.settings.NotificationSettingsActivity_MembersInjector

/**
 * Injects the app's activities through their committed members injectors.
 */
class UIActivitySubcomponent(private val component: AppComponent) {

    /**
     * For an activity with no injected field of its own.
     */
    fun inject(activity: BaseActivity) {
        with(component) {
            BaseActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider,
                beekeeperConfigProvider, userPreferencesProvider, featureFlagsProvider, errorHandlerProvider,
                connectivityServiceProvider, userSessionProvider, realmFactoryProvider, schedulerProvider,
                logOutAccountUseCaseProvider, clientConfigObserverProvider,
                getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider,
            ).injectMembers(activity)
        }
    }

    // region start (issue 4)
    internal fun inject(activity: LauncherActivity) {
        inject(activity as BaseActivity)
        activity.loadUserSessionUseCase = component.loadUserSessionUseCaseProvider.get()
    }

    internal fun inject(activity: OnboardingVideoActivity) {
        with(component) {
            OnboardingVideoActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider,
                beekeeperConfigProvider, userPreferencesProvider, featureFlagsProvider, errorHandlerProvider,
                connectivityServiceProvider, userSessionProvider, realmFactoryProvider, schedulerProvider,
                logOutAccountUseCaseProvider, clientConfigObserverProvider,
                getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider,
                appPreferencesProvider, onboardingAnalyticsProvider,
            ).injectMembers(activity)
        }
    }
    // endregion

    // region web (issue 5)
    fun inject(activity: NotificationSettingsActivity) {
        with(component) {
            NotificationSettingsActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider,
                beekeeperConfigProvider, userPreferencesProvider, featureFlagsProvider, errorHandlerProvider,
                connectivityServiceProvider, userSessionProvider, realmFactoryProvider, schedulerProvider,
                logOutAccountUseCaseProvider, clientConfigObserverProvider,
                getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider,
                settingsAnalyticsProvider,
            ).injectMembers(activity)
        }
    }
    // endregion

    // region media (issue 6)
    fun inject(activity: ImagesActivity) {
        with(component) {
            ImagesActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider,
                beekeeperConfigProvider, userPreferencesProvider, featureFlagsProvider, errorHandlerProvider,
                connectivityServiceProvider, userSessionProvider, realmFactoryProvider, schedulerProvider,
                logOutAccountUseCaseProvider, clientConfigObserverProvider,
                getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider,
                fileDownloadUseCaseProvider, observeFileDownloadUseCaseProvider, deleteDownloadUseCaseProvider,
                permissionCheckerProvider,
            ).injectMembers(activity)
        }
    }
    // endregion

    // region streams (issue 7)
    // endregion

    // region post details (issue 8)
    // endregion

    // region post editor (issue 9)
    // endregion

    // region account (issue 11)
    // endregion
}
