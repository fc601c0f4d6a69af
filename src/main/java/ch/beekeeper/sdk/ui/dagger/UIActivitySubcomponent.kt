/*
 * Injects dependencies into activities by building a members injector for each activity from the
 * providers held by the shared AppComponent and applying it to the given instance. Every injector
 * built here receives the same fifteen base providers in the same order, from colors through the
 * activity auth manager factory, followed by the providers specific to that activity.
 * LauncherActivity is the exception: it reuses the BaseActivity overload and then sets its single
 * extra field by hand. The class keeps no state besides the component, and a new injector is
 * created on every call, so an activity's fields stay unset until its inject overload has run.
 */
package ch.beekeeper.sdk.ui.dagger

import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.activities.BaseActivity_MembersInjector
import ch.beekeeper.sdk.ui.activities.ImagesActivity
import ch.beekeeper.sdk.ui.activities.ImagesActivity_MembersInjector
import ch.beekeeper.sdk.ui.activities.LauncherActivity
import ch.beekeeper.sdk.ui.activities.OnboardingVideoActivity
import ch.beekeeper.sdk.ui.activities.OnboardingVideoActivity_MembersInjector
import ch.beekeeper.sdk.ui.activities.ProfileActivity
import ch.beekeeper.sdk.ui.activities.ProfileActivity_MembersInjector
import ch.beekeeper.sdk.ui.activities.ProfileEditorActivity
import ch.beekeeper.sdk.ui.activities.ProfileEditorActivity_MembersInjector
import ch.beekeeper.sdk.ui.activities.SettingsActivity
import ch.beekeeper.sdk.ui.activities.SettingsActivity_MembersInjector
import ch.beekeeper.sdk.ui.domains.artifacts.ArtifactActivity
import ch.beekeeper.sdk.ui.domains.artifacts.ArtifactActivity_MembersInjector
import ch.beekeeper.sdk.ui.domains.settings.NotificationSettingsActivity
import ch.beekeeper.sdk.ui.domains.settings.NotificationSettingsActivity_MembersInjector
import ch.beekeeper.sdk.ui.pincode.ui.activities.EnableBiometricsActivity
import ch.beekeeper.sdk.ui.pincode.ui.activities.EnableBiometricsActivity_MembersInjector
import ch.beekeeper.sdk.ui.pincode.ui.activities.ForgotPinCodeActivity
import ch.beekeeper.sdk.ui.pincode.ui.activities.ForgotPinCodeActivity_MembersInjector
import ch.beekeeper.sdk.ui.pincode.ui.activities.PinCodeSettingsActivity
import ch.beekeeper.sdk.ui.pincode.ui.activities.PinCodeSettingsActivity_MembersInjector

/**
 * Injects the app's activities through their committed members injectors.
 */
class UIActivitySubcomponent(private val component: AppComponent) {

    /**
     * For an activity with no injected field of its own.
     */
    fun inject(activity: BaseActivity) {
        // The with block lets the component's provider properties be named without a prefix. Each
        // argument is a Provider, so the actual instances are fetched only when injectMembers
        // runs.
        with(component) {
            // The arguments of create are positional, so their order must match the parameter
            // order of the generated injector exactly. Any new base dependency has to be added at
            // the same position in every overload of this class.
            BaseActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider,
                beekeeperConfigProvider, userPreferencesProvider, featureFlagsProvider, errorHandlerProvider,
                connectivityServiceProvider, userSessionProvider, realmFactoryProvider, schedulerProvider,
                logOutAccountUseCaseProvider, clientConfigObserverProvider,
                getLoginConfirmationPromptMessageUseCaseProvider, activityAuthManagerFactoryProvider,
            ).injectMembers(activity)
        }
    }

    // region start
    internal fun inject(activity: LauncherActivity) {
        // The cast makes Kotlin choose the BaseActivity overload. Without it, overload resolution
        // picks the most specific overload, which is this one, and the call would recurse until
        // the stack overflows.
        inject(activity as BaseActivity)
        // get() is called once, at injection time, so the activity keeps whatever instance the
        // provider returns at that moment.
        activity.loadUserSessionUseCase = component.loadUserSessionUseCaseProvider.get()
    }

    /**
     * Appends two extra providers after the fifteen base ones, in this order: app preferences,
     * then onboarding analytics.
     */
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

    // region web
    fun inject(activity: NotificationSettingsActivity) {
        with(component) {
            // Takes the base set plus settingsAnalyticsProvider. This is the same argument list
            // that SettingsActivity uses, but each call goes through its own generated injector
            // class.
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

    // region media
    fun inject(activity: ImagesActivity) {
        with(component) {
            // The four trailing providers serve file download, download observation, download
            // deletion and permission checks. They follow the base fifteen in the order the
            // generated create expects.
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

    // region account
    fun inject(activity: ProfileActivity) {
        with(component) {
            // The base providers are only wrapped differently here; their order is the same as in
            // the other overloads. blockedProfileIdsProviderProvider is passed as it stands, as
            // the last of four extra providers.
            ProfileActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider,
                userPreferencesProvider, featureFlagsProvider, errorHandlerProvider, connectivityServiceProvider,
                userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider,
                clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider,
                activityAuthManagerFactoryProvider,
                profilesAnalyticsProvider, miscAnalyticsProvider, profileRepositoryProvider, blockedProfileIdsProviderProvider,
            ).injectMembers(activity)
        }
    }

    fun inject(activity: ProfileEditorActivity) {
        with(component) {
            // Two extra providers follow the base set: settings analytics first, then profiles
            // analytics. Swapping them would not match the positional parameters of the generated
            // create.
            ProfileEditorActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider,
                userPreferencesProvider, featureFlagsProvider, errorHandlerProvider, connectivityServiceProvider,
                userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider,
                clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider,
                activityAuthManagerFactoryProvider,
                settingsAnalyticsProvider, profilesAnalyticsProvider,
            ).injectMembers(activity)
        }
    }

    fun inject(activity: SettingsActivity) {
        with(component) {
            // Takes exactly one extra provider, settingsAnalyticsProvider.
            SettingsActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider,
                userPreferencesProvider, featureFlagsProvider, errorHandlerProvider, connectivityServiceProvider,
                userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider,
                clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider,
                activityAuthManagerFactoryProvider,
                settingsAnalyticsProvider,
            ).injectMembers(activity)
        }
    }

    fun inject(activity: ArtifactActivity) {
        with(component) {
            // Takes the base set plus artifactRepositoryProvider.
            ArtifactActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider,
                userPreferencesProvider, featureFlagsProvider, errorHandlerProvider, connectivityServiceProvider,
                userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider,
                clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider,
                activityAuthManagerFactoryProvider,
                artifactRepositoryProvider,
            ).injectMembers(activity)
        }
    }

    fun inject(activity: EnableBiometricsActivity) {
        with(component) {
            // This overload and the two that follow pass identical lists ending in
            // pinCodeAnalyticsProvider. Each still needs its own call because the injector class
            // is generated per activity type.
            EnableBiometricsActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider,
                userPreferencesProvider, featureFlagsProvider, errorHandlerProvider, connectivityServiceProvider,
                userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider,
                clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider,
                activityAuthManagerFactoryProvider,
                pinCodeAnalyticsProvider,
            ).injectMembers(activity)
        }
    }

    fun inject(activity: ForgotPinCodeActivity) {
        with(component) {
            // Uses the same argument list as EnableBiometricsActivity but through
            // ForgotPinCodeActivity's own injector.
            ForgotPinCodeActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider,
                userPreferencesProvider, featureFlagsProvider, errorHandlerProvider, connectivityServiceProvider,
                userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider,
                clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider,
                activityAuthManagerFactoryProvider,
                pinCodeAnalyticsProvider,
            ).injectMembers(activity)
        }
    }

    fun inject(activity: PinCodeSettingsActivity) {
        with(component) {
            // Uses the same argument list as the other pin-code activities, applied through
            // PinCodeSettingsActivity's injector.
            PinCodeSettingsActivity_MembersInjector.create(
                beekeeperColorsProvider, analyticsProvider, viewModelFactoryProvider, beekeeperConfigProvider,
                userPreferencesProvider, featureFlagsProvider, errorHandlerProvider, connectivityServiceProvider,
                userSessionProvider, realmFactoryProvider, schedulerProvider, logOutAccountUseCaseProvider,
                clientConfigObserverProvider, getLoginConfirmationPromptMessageUseCaseProvider,
                activityAuthManagerFactoryProvider,
                pinCodeAnalyticsProvider,
            ).injectMembers(activity)
        }
    }
    // endregion
}
