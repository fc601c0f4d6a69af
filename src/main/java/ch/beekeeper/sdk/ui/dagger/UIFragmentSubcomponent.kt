/*
 * Injects dependencies into fragments by taking providers from the shared AppComponent and
 * applying them to each fragment instance. Most overloads build a generated members injector from
 * a base set of seven providers (colors, user preferences, feature flags, connectivity, error
 * handler, view model factory, user session) followed by the fragment's extra providers. Fragments
 * without an injector either cast themselves to a base overload and then assign their extra
 * fields, or have their fields assigned directly. Bottom-sheet fragments start from an overload
 * that sets only colors, so they never receive the seven base fragment fields.
 */
package ch.beekeeper.sdk.ui.dagger

import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.posttomultiple.SelectMultipleStreamsFragment
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.PostEditorFragment
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.PostEditorFragment_MembersInjector
import ch.beekeeper.sdk.ui.domains.support.HelpAndSupportFragment
import ch.beekeeper.sdk.ui.domains.support.HelpAndSupportFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.BaseFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.BaseProfilesFragment
import ch.beekeeper.sdk.ui.fragments.BaseProfilesFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.FileConfirmationFragment
import ch.beekeeper.sdk.ui.fragments.FileConfirmationFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.HomeScreenFragment
import ch.beekeeper.sdk.ui.fragments.HomeScreenFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.ImageFragment
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.duplicate.DuplicatePostStreamSelectorFragment
import ch.beekeeper.sdk.ui.fragments.InternalBrowserFragment
import ch.beekeeper.sdk.ui.fragments.MovePostStreamSelectorFragment
import ch.beekeeper.sdk.ui.fragments.MovePostStreamSelectorFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.PushNotificationAvailabilityFragment
import ch.beekeeper.sdk.ui.fragments.QrOnboardingFragment
import ch.beekeeper.sdk.ui.fragments.StreamFragment
import ch.beekeeper.sdk.ui.fragments.StreamFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.StreamSelectorFragment
import ch.beekeeper.sdk.ui.fragments.StreamSelectorFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.UrlPromptFragment
import ch.beekeeper.sdk.ui.fragments.UrlPromptFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.WebViewFragment_MembersInjector
import ch.beekeeper.sdk.ui.fragments.bottomsheet.BaseFullScreenBottomSheetDialogFragment

/**
 * Injects the app's fragments through their committed members injectors.
 */
class UIFragmentSubcomponent(private val component: AppComponent) {

    /**
     * For a fragment with no injected field of its own.
     */
    fun inject(fragment: BaseFragment) {
        with(component) {
            // The seven base providers are listed in a different order from the activity set, and
            // every injector in this class expects them in exactly this order.
            BaseFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider,
            ).injectMembers(fragment)
        }
    }

    // region start
    fun inject(fragment: HomeScreenFragment) {
        with(component) {
            // After the seven base providers come the seven web-view providers, and then the two
            // home-screen ones. connectivityServiceProvider is passed both in the base position
            // and in the web-view position.
            HomeScreenFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider,
                beekeeperConfigProvider, connectivityServiceProvider, analyticsProvider,
                bridgeActionProcessorProvider, isWhitelistedBridgeUriUseCaseProvider, bridgeActionsResolverProvider,
                waitForBridgeInjectUseCaseProvider, homeScreenAnalyticsProvider,
                shouldShowNotificationDotUseCaseProvider,
            ).injectMembers(fragment)
        }
    }
    // endregion

    // region web
    fun inject(fragment: InternalBrowserFragment) {
        with(component) {
            // InternalBrowserFragment has no injector of its own, so WebViewFragment's injector is
            // applied to it. That fills only the fourteen fields declared up to the web-view
            // level.
            WebViewFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider,
                beekeeperConfigProvider, connectivityServiceProvider, analyticsProvider,
                bridgeActionProcessorProvider, isWhitelistedBridgeUriUseCaseProvider, bridgeActionsResolverProvider,
                waitForBridgeInjectUseCaseProvider,
            ).injectMembers(fragment)
        }
    }

    fun inject(fragment: UrlPromptFragment) {
        with(component) {
            // Takes the web-view argument list plus addPromptEventUseCaseProvider, the one field
            // that UrlPromptFragment adds.
            UrlPromptFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider,
                beekeeperConfigProvider, connectivityServiceProvider, analyticsProvider,
                bridgeActionProcessorProvider, isWhitelistedBridgeUriUseCaseProvider, bridgeActionsResolverProvider,
                waitForBridgeInjectUseCaseProvider, addPromptEventUseCaseProvider,
            ).injectMembers(fragment)
        }
    }

    internal fun inject(fragment: QrOnboardingFragment) {
        // The cast selects the BaseFragment overload. Without it, the call resolves back to this
        // overload and recurses without end.
        inject(fragment as BaseFragment)
    }

    /**
     * The fragment has no members injector: its fields are set here.
     */
    internal fun inject(fragment: PushNotificationAvailabilityFragment) {
        // Only these two fields are assigned here. None of the seven base fragment providers is
        // applied by this overload.
        fragment.colors = component.beekeeperColorsProvider.get()
        fragment.notificationPermissionRepository = component.notificationPermissionRepositoryProvider.get()
    }
    // endregion

    // region media
    /**
     * ImageFragment has no injector: its one field is set here.
     */
    internal fun inject(fragment: ImageFragment) {
        fragment.userSession = component.userSessionProvider.get()
    }
    // endregion

    // region streams
    fun inject(fragment: StreamFragment) {
        with(component) {
            // Takes the base seven plus nine stream-related providers, covering blocked profiles
            // and posts, push handling, reaction queueing, the IO dispatcher and read tracking. No
            // web-view providers are included.
            StreamFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, streamsAnalyticsProvider,
                blockedProfileIdsProviderProvider, blockedPostIdsProviderProvider, pushNotificationHandlerProvider,
                postReactionQueueProvider, ioDispatcherProvider, markPostAsReadProvider, syncAndTrackReadPostsProvider,
                updatePostReadStatusUseCaseProvider,
            ).injectMembers(fragment)
        }
    }

    fun inject(fragment: BaseProfilesFragment) {
        with(component) {
            // Takes the base set plus blockedProfileIdsProviderProvider. The parameter type is the
            // base profiles class, so any subclass without a more specific overload is injected
            // here.
            BaseProfilesFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, blockedProfileIdsProviderProvider,
            ).injectMembers(fragment)
        }
    }
    // endregion

    // region post details
    fun inject(fragment: MovePostStreamSelectorFragment) {
        with(component) {
            MovePostStreamSelectorFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, streamsAnalyticsProvider,
            ).injectMembers(fragment)
        }
    }

    /**
     * The fragment has no members injector: its fields are set here.
     */
    fun inject(fragment: DuplicatePostStreamSelectorFragment) {
        // The cast runs the bottom-sheet overload first, which sets colors, and prevents this call
        // from resolving back to itself. The three fields below are then fetched from their
        // providers once each.
        inject(fragment as BaseFullScreenBottomSheetDialogFragment)
        fragment.factory = component.viewModelFactoryProvider.get()
        fragment.getPostUseCase = component.getPostUseCaseProvider.get()
        fragment.userSession = component.userSessionProvider.get()
    }
    // endregion

    // region post editor
    fun inject(fragment: PostEditorFragment) {
        with(component) {
            // Takes the base set plus profileServiceProviderProvider, passed as it stands.
            PostEditorFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, profileServiceProviderProvider,
            ).injectMembers(fragment)
        }
    }

    fun inject(fragment: StreamSelectorFragment) {
        with(component) {
            // Takes the base set plus streamPickerAnalyticsProvider.
            StreamSelectorFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, streamPickerAnalyticsProvider,
            ).injectMembers(fragment)
        }
    }

    fun inject(fragment: FileConfirmationFragment) {
        with(component) {
            // Takes the base set plus permissionCheckerProvider, which ImagesActivity also
            // receives.
            FileConfirmationFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, permissionCheckerProvider,
            ).injectMembers(fragment)
        }
    }

    /**
     * For a sheet with no injected field of its own.
     */
    fun inject(fragment: BaseFullScreenBottomSheetDialogFragment) {
        // A bottom sheet gets colors only. Nothing from the seven-provider base fragment set is
        // applied to it.
        fragment.colors = component.beekeeperColorsProvider.get()
    }

    fun inject(fragment: SelectMultipleStreamsFragment) {
        // Follows the same order as the duplicate-post selector: colors first through the base
        // sheet overload, then the factory and the user session. This fragment receives no
        // getPostUseCase.
        inject(fragment as BaseFullScreenBottomSheetDialogFragment)
        fragment.factory = component.viewModelFactoryProvider.get()
        fragment.userSession = component.userSessionProvider.get()
    }
    // endregion

    // region account
    fun inject(fragment: HelpAndSupportFragment) {
        with(component) {
            // Takes the base set plus fileUtilsProvider.
            HelpAndSupportFragment_MembersInjector.create(
                beekeeperColorsProvider, userPreferencesProvider, featureFlagsProvider, connectivityServiceProvider,
                errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, fileUtilsProvider,
            ).injectMembers(fragment)
        }
    }
    // endregion
}
