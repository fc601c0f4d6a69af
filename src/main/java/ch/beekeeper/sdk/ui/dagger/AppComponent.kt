/*
 * Builds the app's object graph by hand: each property is a javax.inject.Provider that either
 * builds a new instance on every get() (Provider { ... }) or, through single, builds one on its
 * first get() and returns that same instance afterwards. Providers reach their dependencies by
 * calling other providers' get() inside their lambdas, so no dependency is built while the
 * component is constructed and lambdas may name properties declared further down. Providers handed
 * as objects to the generated _Factory.create and MembersInjector.create calls are read during
 * construction, so those must be declared above the call. View models reach screens through the
 * factory built from viewModelProviders, and Android-created services get their fields through
 * inject.
 */
package ch.beekeeper.sdk.ui.dagger

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.clients.shared.sdk.components.bridge.BridgeActionProcessor
import ch.beekeeper.clients.shared.sdk.components.bridge.BridgeActionProcessorType
import ch.beekeeper.clients.shared.sdk.components.bridge.usecase.IsWhitelistedBridgeUriUseCase
import ch.beekeeper.clients.shared.sdk.components.bridge.usecase.IsWhitelistedBridgeUriUseCaseType
import ch.beekeeper.clients.shared.sdk.components.database.SharedDatabaseConnection
import ch.beekeeper.clients.shared.sdk.components.database.usecase.CleanUpDatabaseForLoggedOutUserUseCase
import ch.beekeeper.clients.shared.sdk.components.database.usecase.CleanUpDatabaseForLoggedOutUserUseCaseType
import ch.beekeeper.clients.shared.sdk.components.database.usecase.CleanUpDatabaseForSwitchedUserUseCase
import ch.beekeeper.clients.shared.sdk.components.database.usecase.CleanUpDatabaseForSwitchedUserUseCaseType
import ch.beekeeper.clients.shared.sdk.components.notifications.usecase.ShouldShowNotificationDotUseCaseType
import ch.beekeeper.clients.shared.sdk.components.posts.duplicate.PostDuplicateViewModel
import ch.beekeeper.clients.shared.sdk.components.posts.post.usecases.MarkPostAsReadUseCaseType
import ch.beekeeper.clients.shared.sdk.components.posts.post.usecases.SyncAndTrackReadPostsUseCaseType
import ch.beekeeper.clients.shared.sdk.components.posts.posttomultiple.SelectMultipleStreamsViewModel
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.repositories.ChatRepository
import ch.beekeeper.features.chat.data.repositories.MessageRepository
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.FileAttachmentClickedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.FileDownloadTagUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.GetChatMembersIdsUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.MessageLongPressedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageFileDownloadsUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ObserveMessageTranslationsUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.ShowGalleryUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.StoreMessageDraftUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatMessageSentUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatMessageToTaskClickedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatMessageTranslatedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackChatMessageTranslationHiddenUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageContextMenuUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackMessageDeletedUseCase
import ch.beekeeper.features.chat.ui.chat.usecases.TrackingHelper
import ch.beekeeper.features.chat.ui.chat.utils.ReplyingStateManager
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator
import ch.beekeeper.features.chat.ui.mentions.viewmodels.MentionSuggestionsChildViewModel
import ch.beekeeper.features.chat.ui.mentions.viewmodels.TypingMentionChildViewModel
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases.UpdateActivePreviewUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases.UpdateGalleryMediaListUseCase
import ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases.UpdateGalleryMediaListUseCase_Factory
import ch.beekeeper.features.chat.ui.sendconfirmation.media.viewmodels.SendGalleryMediaConfirmationViewModel
import ch.beekeeper.features.chat.ui.sendconfirmation.media.viewmodels.SendGalleryMediaConfirmationViewModel_Factory
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.analytics.domains.HomeScreenAnalytics
import ch.beekeeper.sdk.core.analytics.domains.MiscAnalytics
import ch.beekeeper.sdk.core.analytics.domains.OnboardingAnalytics
import ch.beekeeper.sdk.core.analytics.domains.PinCodeAnalytics
import ch.beekeeper.sdk.core.analytics.domains.ProfilesAnalytics
import ch.beekeeper.sdk.core.analytics.domains.SettingsAnalytics
import ch.beekeeper.sdk.core.analytics.domains.StreamPickerAnalytics
import ch.beekeeper.sdk.core.analytics.domains.streams.StreamsAnalytics
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.factory.RealmFactory
import ch.beekeeper.sdk.core.database.filemanager.AccountRealmFileManager
import ch.beekeeper.sdk.core.domains.artifacts.ArtifactRepository
import ch.beekeeper.sdk.core.domains.config.ClientConfigObserver
import ch.beekeeper.sdk.core.domains.config.ClientConfigRepository
import ch.beekeeper.sdk.core.domains.config.usecases.StoreClientConfigUseCase
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.usecases.CancelFileUploadUseCase
import ch.beekeeper.sdk.core.domains.files.usecases.GetFileUploadUseCase
import ch.beekeeper.sdk.core.domains.files.usecases.MarkFileForDeletionForFreemiumAccount
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker
import ch.beekeeper.sdk.core.domains.profiles.BlockedProfileIdsProvider
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.domains.streams.StreamRepository
import ch.beekeeper.sdk.core.domains.streams.comments.CommentRepository
import ch.beekeeper.sdk.core.domains.streams.posts.BlockedPostIdsProvider
import ch.beekeeper.sdk.core.domains.streams.posts.PostRepository
import ch.beekeeper.sdk.core.domains.support.SupportRepository
import ch.beekeeper.sdk.core.domains.thumbnails.ThumbnailGenerator
import ch.beekeeper.sdk.core.domains.videos.VideoUtils
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.preferences.AppPreferences
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.LanguageUtils
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.activities.ActivityAuthManagerFactory
import ch.beekeeper.sdk.ui.authentication.usecases.AccountExitCleanUpUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.AccountExitCleanUpUseCase_Factory
import ch.beekeeper.sdk.ui.authentication.usecases.CleanAccountNotificationsAndChannelsUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.GetAccountSessionDetailsUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.GetLoginConfirmationPromptMessageUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.InitAnalyticsUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.LoadAllAccountsDetailsUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.LoadUserSessionUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.LoadUserSessionUseCase_Factory
import ch.beekeeper.sdk.ui.authentication.usecases.LogOutAccountUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.MigrateCustomAppAccountUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.TrackAppResumedUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.TrackMultiLoginAppLoadedUseCase
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.domains.account.AccountViewModel
import ch.beekeeper.sdk.ui.domains.files.usecases.DeleteDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.FileDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileUploadUseCase
import ch.beekeeper.sdk.ui.domains.files.utils.FileDownloadUIUtils
import ch.beekeeper.sdk.ui.domains.prompts.usecases.AddPromptEventUseCase
import ch.beekeeper.sdk.ui.domains.streams.comments.usecases.ClearCommentDraftFileUseCase
import ch.beekeeper.sdk.ui.domains.streams.comments.usecases.CreateCommentUseCase
import ch.beekeeper.sdk.ui.domains.streams.comments.viewmodels.CommentEditorViewModel
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewmodels.StreamPostViewModel
import ch.beekeeper.sdk.ui.domains.streams.posts.details.viewmodels.StreamPostViewModel_Factory
import ch.beekeeper.sdk.ui.domains.streams.posts.duplicate.fragments.reactions.PostReactionsViewModel
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases.GetFreemiumUploadQuotaReachedDialogUseCase
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases.GetPostUseCase
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases.UpdatePostReadStatusUseCase
import ch.beekeeper.sdk.ui.domains.streams.utils.PostReactionQueue
import ch.beekeeper.sdk.ui.domains.support.HelpAndSupportViewModel
import ch.beekeeper.sdk.ui.domains.user.UserRepository
import ch.beekeeper.sdk.ui.domains.user.usecases.GetCurrentUserUseCase
import ch.beekeeper.sdk.ui.domains.user.usecases.GetTenantFQDNUseCase
import ch.beekeeper.sdk.ui.domains.videos.viewmodels.VideoViewModel
import ch.beekeeper.sdk.ui.pincode.AppLockController
import ch.beekeeper.sdk.ui.pushnotifications.NotificationPermissionRepository
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationChannels
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationPayloadHandler
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationService
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationService_MembersInjector
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationStorage
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationTokenManager
import ch.beekeeper.sdk.ui.pushnotifications.usecases.TrackPushNotificationReceivedUseCase
import ch.beekeeper.sdk.ui.usecases.dialog.GetReplaceImageDialogUseCase
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.PermissionChecker
import ch.beekeeper.sdk.ui.utils.intent.IntentHandler
import ch.beekeeper.sdk.ui.utils.intent.IntentHandler_MembersInjector
import ch.beekeeper.sdk.ui.utils.intent.NotAuthenticatedIntentHandler
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils
import ch.beekeeper.sdk.ui.webviews.WaitForBridgeInjectUseCase
import ch.beekeeper.sdk.ui.webviews.actions.BridgeActionsResolver
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app's component, written by hand in place of Dagger's: one provider a binding, creating
 * the app's classes (one instance where the app keeps one, see [single]) and, for the classes
 * Dagger generated code for, calling the committed factories. The screens are injected by
 * [uiActivitySubcomponent] and [uiFragmentSubcomponent].
 */
class AppComponent(val application: Application) {

    /**
     * Both the context and application providers return the one Application passed to the
     * constructor.
     */
    val contextProvider: Provider<Context> = Provider { application }

    val applicationProvider: Provider<Application> = Provider { application }

    /**
     * Dispatchers.IO is a shared object, so this plain Provider hands out the same dispatcher
     * every time.
     */
    val ioDispatcherProvider: Provider<CoroutineDispatcher> = Provider { Dispatchers.IO }

    // region core
    val userPreferencesProvider = single { UserPreferences(application) }
    /**
     * UserSession is built on the single UserPreferences instance.
     */
    val userSessionProvider = single { UserSession(userPreferencesProvider.get()) }
    /**
     * FeatureFlags also reads the single UserPreferences; StoreClientConfigUseCase and several
     * chat and file use cases take this same flags instance.
     */
    val featureFlagsProvider = single { FeatureFlags(userPreferencesProvider.get()) }
    val beekeeperColorsProvider = single { BeekeeperColors(application) }
    /**
     * Like the rest of this region, these are singles: each is created on its first get() and
     * reused while the component lives.
     */
    val analyticsProvider = single { Analytics() }
    val beekeeperConfigProvider = single { BeekeeperConfig() }
    val errorHandlerProvider = single { ErrorHandler() }
    val connectivityServiceProvider = single { ConnectivityService(application) }
    val realmFactoryProvider = single { RealmFactory() }
    /**
     * The single SchedulerProvider is shared by every Rx-based use case and view model wired
     * below.
     */
    val schedulerProvider = single { SchedulerProvider() }
    val logOutAccountUseCaseProvider = single { LogOutAccountUseCase() }
    val clientConfigObserverProvider = single { ClientConfigObserver() }
    val getLoginConfirmationPromptMessageUseCaseProvider = single { GetLoginConfirmationPromptMessageUseCase() }
    val activityAuthManagerFactoryProvider = single { ActivityAuthManagerFactory() }
    /**
     * The map is built on the first get(), after construction, so it may name viewModelProviders
     * and providers declared further down; it is built only once because this provider is a
     * single.
     */
    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = single { ViewModelFactory(viewModelProviders()) }
    // endregion

    // region start
    val appPreferencesProvider = single { AppPreferences(application) }
    /**
     * Each repository built from beekeeperClientProvider gets this same client, since it is a
     * single over the shared UserSession.
     */
    val beekeeperClientProvider = single { BeekeeperClient(userSessionProvider.get()) }
    /**
     * Plain Providers: each get() returns a new OnboardingAnalytics or HomeScreenAnalytics, unlike
     * the single analytics providers.
     */
    val onboardingAnalyticsProvider = Provider { OnboardingAnalytics() }
    val homeScreenAnalyticsProvider = Provider { HomeScreenAnalytics() }
    /**
     * Typed as the interface so consumers depend on BridgeActionProcessorType; one processor
     * instance is shared.
     */
    val bridgeActionProcessorProvider: Provider<BridgeActionProcessorType> =
        single { BridgeActionProcessor() }
    val isWhitelistedBridgeUriUseCaseProvider: Provider<IsWhitelistedBridgeUriUseCaseType> =
        Provider { IsWhitelistedBridgeUriUseCase() }
    /**
     * The bridge resolver and the inject-wait use case are rebuilt on every get(), while the
     * bridge processor above is shared.
     */
    val bridgeActionsResolverProvider = Provider { BridgeActionsResolver() }
    val waitForBridgeInjectUseCaseProvider = Provider { WaitForBridgeInjectUseCase() }
    /**
     * The object overrides nothing, so every call uses the default bodies declared in
     * ShouldShowNotificationDotUseCaseType.
     */
    val shouldShowNotificationDotUseCaseProvider: Provider<ShouldShowNotificationDotUseCaseType> =
        single { object : ShouldShowNotificationDotUseCaseType {} }
    /**
     * AppLockController and NotificationPermissionRepository are singles built from the
     * Application; the exit clean-up factory below receives their providers.
     */
    val appLockControllerProvider = single { AppLockController(application) }
    val notificationPermissionRepositoryProvider = single { NotificationPermissionRepository(application) }
    /**
     * AccountRealmFileManager gets the single UserPreferences instance.
     */
    val accountRealmFileManagerProvider = single { AccountRealmFileManager(application, userPreferencesProvider.get()) }
    val sharedDatabaseConnectionProvider = single { SharedDatabaseConnection(application) }
    /**
     * Each get() builds a new clean-up use case, but all of them share the single
     * SharedDatabaseConnection.
     */
    val cleanUpDatabaseForLoggedOutUserProvider: Provider<CleanUpDatabaseForLoggedOutUserUseCaseType> =
        Provider { CleanUpDatabaseForLoggedOutUserUseCase(sharedDatabaseConnectionProvider.get()) }
    val cleanUpDatabaseForSwitchedUserProvider: Provider<CleanUpDatabaseForSwitchedUserUseCaseType> =
        Provider { CleanUpDatabaseForSwitchedUserUseCase(sharedDatabaseConnectionProvider.get()) }
    /**
     * internal keeps the push storage and channel providers visible only inside this module.
     */
    internal val pushNotificationStorageProvider = single { PushNotificationStorage(application) }
    /**
     * PushNotificationChannels receives the storage provider itself, not an instance; as that
     * provider is a single, every get() it makes yields the same storage.
     */
    internal val pushNotificationChannelsProvider =
        single { PushNotificationChannels(application, pushNotificationStorageProvider) }
    /**
     * One token manager over the shared client; both the session loader and
     * PushNotificationService receive this provider.
     */
    val pushNotificationTokenManagerProvider =
        single { PushNotificationTokenManager(application, beekeeperClientProvider.get()) }
    /**
     * A new use case per get(), given the shared UserSession and the IO dispatcher.
     */
    val getAccountSessionDetailsUseCaseProvider = Provider {
        GetAccountSessionDetailsUseCase(userSessionProvider.get(), ioDispatcherProvider.get())
    }
    /**
     * Each get() builds a new loader over the single UserPreferences and the IO dispatcher; the
     * clean-up use cases and AccountViewModel each take one.
     */
    val loadAllAccountsDetailsUseCaseProvider = Provider {
        LoadAllAccountsDetailsUseCase(application, userPreferencesProvider.get(), ioDispatcherProvider.get())
    }
    /**
     * Like the channels, this use case receives pushNotificationStorageProvider as a provider,
     * while its other dependencies are resolved to instances when it is built.
     */
    internal val cleanAccountNotificationsAndChannelsUseCaseProvider = Provider {
        CleanAccountNotificationsAndChannelsUseCase(
            loadAllAccountsDetailsUseCaseProvider.get(), pushNotificationChannelsProvider.get(),
            pushNotificationStorageProvider, ioDispatcherProvider.get(),
        )
    }
    /**
     * The generated factory receives provider objects, so every provider passed here must already
     * be initialised, that is, declared above; the arguments are positional and must follow the
     * factory's parameter order.
     */
    internal val accountExitCleanUpUseCaseProvider: Provider<AccountExitCleanUpUseCase> =
        AccountExitCleanUpUseCase_Factory.create(
            contextProvider, appLockControllerProvider, userPreferencesProvider, featureFlagsProvider,
            analyticsProvider, accountRealmFileManagerProvider, cleanAccountNotificationsAndChannelsUseCaseProvider,
            notificationPermissionRepositoryProvider, cleanUpDatabaseForLoggedOutUserProvider,
            cleanUpDatabaseForSwitchedUserProvider, loadAllAccountsDetailsUseCaseProvider, ioDispatcherProvider,
        )
    /**
     * UserRepository, and ClientConfigRepository below, are plain Providers: each get() wraps the
     * shared client in a new repository.
     */
    val userRepositoryProvider = Provider { UserRepository(beekeeperClientProvider.get()) }
    val getCurrentUserUseCaseProvider =
        Provider { GetCurrentUserUseCase(userRepositoryProvider.get(), ioDispatcherProvider.get()) }
    /**
     * Reads the shared UserSession and is given the IO dispatcher; rebuilt on every get().
     */
    val getTenantFQDNUseCaseProvider =
        Provider { GetTenantFQDNUseCase(userSessionProvider.get(), ioDispatcherProvider.get()) }
    val clientConfigRepositoryProvider = Provider { ClientConfigRepository(beekeeperClientProvider.get()) }
    /**
     * Combines a new repository with the single UserPreferences and FeatureFlags instances and is
     * given the IO dispatcher.
     */
    val storeClientConfigUseCaseProvider = Provider {
        StoreClientConfigUseCase(
            clientConfigRepositoryProvider.get(), userPreferencesProvider.get(), featureFlagsProvider.get(),
            ioDispatcherProvider.get(),
        )
    }
    /**
     * These four use cases take no dependencies and are rebuilt on every get().
     */
    val migrateCustomAppAccountUseCaseProvider = Provider { MigrateCustomAppAccountUseCase() }
    val trackMultiLoginAppLoadedUseCaseProvider = Provider { TrackMultiLoginAppLoadedUseCase() }
    val trackAppResumedUseCaseProvider = Provider { TrackAppResumedUseCase() }
    val initAnalyticsUseCaseProvider = Provider { InitAnalyticsUseCase() }
    /**
     * Same rule as for accountExitCleanUpUseCaseProvider: all fourteen providers passed here are
     * declared above, and accountExitCleanUpUseCaseProvider is passed as the factory provider, not
     * as an instance.
     */
    internal val loadUserSessionUseCaseProvider: Provider<LoadUserSessionUseCase> =
        LoadUserSessionUseCase_Factory.create(
            getCurrentUserUseCaseProvider, getTenantFQDNUseCaseProvider, migrateCustomAppAccountUseCaseProvider,
            storeClientConfigUseCaseProvider, getAccountSessionDetailsUseCaseProvider,
            accountExitCleanUpUseCaseProvider, trackMultiLoginAppLoadedUseCaseProvider, trackAppResumedUseCaseProvider,
            initAnalyticsUseCaseProvider,
            pushNotificationTokenManagerProvider, userPreferencesProvider, userSessionProvider,
            pushNotificationChannelsProvider, ioDispatcherProvider,
        )
    // endregion

    // region web
    val settingsAnalyticsProvider = single { SettingsAnalytics() }
    /**
     * A new use case per get() on the shared client.
     */
    val addPromptEventUseCaseProvider = Provider { AddPromptEventUseCase(beekeeperClientProvider.get()) }
    // endregion

    // region media
    val fileRepositoryProvider = single { FileRepository(beekeeperClientProvider.get()) }
    /**
     * FileUtils and FileDownloadUtils are plain Providers; each caller resolves its own instance.
     */
    val fileUtilsProvider = Provider { FileUtils(application) }
    val fileDownloadUtilsProvider = Provider { FileDownloadUtils(application, userSessionProvider.get()) }
    /**
     * Because this is a single, the FileDownloadWorker and the FileDownloadUtils it holds are
     * created once and kept by the one Starter.
     */
    val fileDownloadWorkerStarterProvider = single {
        FileDownloadWorker.Starter(
            FileDownloadWorker(fileRepositoryProvider.get(), fileDownloadUtilsProvider.get()),
            schedulerProvider.get(),
        )
    }
    /**
     * Each get() gives a new use case sharing the one repository and the one worker Starter, with
     * its own FileUtils and FileDownloadUtils.
     */
    val fileDownloadUseCaseProvider = Provider {
        FileDownloadUseCase(
            fileRepositoryProvider.get(), fileUtilsProvider.get(), fileDownloadUtilsProvider.get(),
            fileDownloadWorkerStarterProvider.get(),
        )
    }
    /**
     * A new use case per get(); it shares the repository and SchedulerProvider with the other file
     * use cases.
     */
    val observeFileDownloadUseCaseProvider = Provider {
        ObserveFileDownloadUseCase(fileRepositoryProvider.get(), schedulerProvider.get())
    }
    /**
     * Built from the same shared repository as the download use case, with a fresh
     * FileDownloadUtils.
     */
    val deleteDownloadUseCaseProvider = Provider {
        DeleteDownloadUseCase(fileRepositoryProvider.get(), fileDownloadUtilsProvider.get(), schedulerProvider.get())
    }
    /**
     * PermissionChecker is rebuilt per get() from the Application.
     */
    val permissionCheckerProvider = Provider { PermissionChecker(application) }
    /**
     * ProfileRepository is a single; ShowGalleryUseCase below reads it along with FeatureFlags and
     * the IO dispatcher.
     */
    val profileRepositoryProvider = single { ProfileRepository(beekeeperClientProvider.get()) }
    val showGalleryUseCaseProvider = Provider {
        ShowGalleryUseCase(profileRepositoryProvider.get(), featureFlagsProvider.get(), ioDispatcherProvider.get())
    }
    // endregion

    // region streams
    val streamRepositoryProvider = single { StreamRepository(beekeeperClientProvider.get()) }
    /**
     * Post and comment repositories are singles, so post details, reactions and the reaction queue
     * share one of each.
     */
    val postRepositoryProvider = single { PostRepository(beekeeperClientProvider.get()) }
    val commentRepositoryProvider = single { CommentRepository(beekeeperClientProvider.get()) }
    /**
     * StreamsAnalytics is a single, so every CreateCommentUseCase reports through one object.
     */
    val streamsAnalyticsProvider = single { StreamsAnalytics() }
    val blockedProfileIdsProviderProvider = single { BlockedProfileIdsProvider(application) }
    val blockedPostIdsProviderProvider = single { BlockedPostIdsProvider(application) }
    val pushNotificationHandlerProvider = single { PushNotificationHandler() }
    /**
     * One reaction queue for the component, over the shared PostRepository.
     */
    val postReactionQueueProvider = single { PostReactionQueue(postRepositoryProvider.get()) }
    val markPostAsReadProvider: Provider<MarkPostAsReadUseCaseType> =
        Provider { MarkPostAsReadUseCaseType { postRepositoryProvider.get().markAsRead(it.toInt()) } }
    val syncAndTrackReadPostsProvider: Provider<SyncAndTrackReadPostsUseCaseType> =
        Provider { SyncAndTrackReadPostsUseCaseType { postRepositoryProvider.get().syncReadPosts().blockingAwait() } }
    val updatePostReadStatusUseCaseProvider = Provider { UpdatePostReadStatusUseCase() }
    // endregion

    // region post details
    val resourceUtilsProvider = Provider { ResourceUtils(application) }
    /**
     * filesUploadUseCaseProvider is declared further down; this works because the lambda runs only
     * at get(), after construction has initialised it.
     */
    val fileUploadUseCaseProvider = Provider { FileUploadUseCase(filesUploadUseCaseProvider.get()) }
    /**
     * A new use case per get(), reading the shared FileRepository.
     */
    val observeFileUploadUseCaseProvider = Provider { ObserveFileUploadUseCase(fileRepositoryProvider.get()) }
    /**
     * A new use case per get(); it combines FeatureFlags, the shared FileRepository and the IO
     * dispatcher.
     */
    val markFileForDeletionForFreemiumAccountProvider = Provider {
        MarkFileForDeletionForFreemiumAccount(featureFlagsProvider.get(), fileRepositoryProvider.get(), ioDispatcherProvider.get())
    }
    /**
     * Each new use case pairs the shared comment repository with a new freemium deletion use case.
     */
    val clearCommentDraftFileUseCaseProvider = Provider {
        ClearCommentDraftFileUseCase(
            commentRepositoryProvider.get(), markFileForDeletionForFreemiumAccountProvider.get(), ioDispatcherProvider.get(),
        )
    }
    /**
     * Each new CreateCommentUseCase gets the shared comment repository and the single
     * StreamsAnalytics.
     */
    val createCommentUseCaseProvider =
        Provider { CreateCommentUseCase(commentRepositoryProvider.get(), streamsAnalyticsProvider.get()) }
    val getReplaceImageDialogUseCaseProvider = Provider { GetReplaceImageDialogUseCase() }
    /**
     * All ten providers passed here are declared above, because the factory receives these objects
     * during construction.
     */
    internal val streamPostViewModelProvider: Provider<StreamPostViewModel> = StreamPostViewModel_Factory.create(
        applicationProvider, schedulerProvider, connectivityServiceProvider, commentRepositoryProvider,
        createCommentUseCaseProvider, fileUploadUseCaseProvider, resourceUtilsProvider,
        markFileForDeletionForFreemiumAccountProvider, observeFileUploadUseCaseProvider, getReplaceImageDialogUseCaseProvider,
    )
    /**
     * A new use case per get() over the shared PostRepository.
     */
    val getPostUseCaseProvider = Provider { GetPostUseCase(postRepositoryProvider.get()) }
    /**
     * Built by hand with the dependencies of StreamPostViewModel except CreateCommentUseCase,
     * resolved to instances at get() time.
     */
    internal val commentEditorViewModelProvider = Provider {
        CommentEditorViewModel(
            application, schedulerProvider.get(), connectivityServiceProvider.get(), commentRepositoryProvider.get(),
            fileUploadUseCaseProvider.get(), resourceUtilsProvider.get(), markFileForDeletionForFreemiumAccountProvider.get(),
            observeFileUploadUseCaseProvider.get(), getReplaceImageDialogUseCaseProvider.get(),
        )
    }
    // endregion

    // region post editor
    val profileServiceProviderProvider = single { ProfileServiceProvider() }
    /**
     * A plain Provider, unlike the single analytics above: each get() yields a new
     * StreamPickerAnalytics.
     */
    val streamPickerAnalyticsProvider = Provider { StreamPickerAnalytics() }
    // endregion

    // region chat
    val chatAnalyticsProvider = single { ChatAnalytics() }
    /**
     * Chat, message and translation repositories are singles; MessageRepository also holds the
     * shared database connection and UserPreferences.
     */
    val chatRepositoryProvider = single { ChatRepository(beekeeperClientProvider.get()) }
    val messageRepositoryProvider = single {
        MessageRepository(beekeeperClientProvider.get(), sharedDatabaseConnectionProvider.get(), userPreferencesProvider.get())
    }
    /**
     * The translation repository is separate from MessageRepository and needs only the client.
     */
    val messageTranslationRepositoryProvider = single { MessageTranslationRepository(beekeeperClientProvider.get()) }
    /**
     * TrackingHelper is rebuilt on each get() from the shared chat and file repositories, so each
     * tracking use case below gets its own.
     */
    val trackingHelperProvider = Provider { TrackingHelper(chatRepositoryProvider.get(), fileRepositoryProvider.get()) }
    /**
     * Each tracking use case that needs member ids gets a new GetChatMembersIdsUseCase over the
     * shared chat repository.
     */
    val getChatMembersIdsUseCaseProvider = Provider { GetChatMembersIdsUseCase(chatRepositoryProvider.get()) }
    val fileDownloadTagUseCaseProvider = Provider { FileDownloadTagUseCase() }
    /**
     * Clock and LanguageUtils are plain Providers; each use case that reads one gets its own
     * instance.
     */
    val clockProvider = Provider { Clock() }
    val languageUtilsProvider = Provider { LanguageUtils() }
    /**
     * FileDownloadUIUtils is built inline here, not through a provider, so each
     * FileAttachmentClickedUseCase gets a new one.
     */
    val fileAttachmentClickedUseCaseProvider = Provider {
        FileAttachmentClickedUseCase(
            fileRepositoryProvider.get(), fileDownloadUseCaseProvider.get(), fileDownloadTagUseCaseProvider.get(),
            FileDownloadUIUtils(application, fileDownloadUtilsProvider.get()), featureFlagsProvider.get(),
            deleteDownloadUseCaseProvider.get(),
        )
    }
    /**
     * Feeds MessageLongPressedUseCase below; both are rebuilt on every get().
     */
    val trackMessageContextMenuUseCaseProvider = Provider {
        TrackMessageContextMenuUseCase(
            userPreferencesProvider.get(), messageRepositoryProvider.get(), getChatMembersIdsUseCaseProvider.get(),
            trackingHelperProvider.get(), chatAnalyticsProvider.get(),
        )
    }
    /**
     * Each get() also builds a new TrackMessageContextMenuUseCase, with its own TrackingHelper.
     */
    val messageLongPressedUseCaseProvider = Provider {
        MessageLongPressedUseCase(
            featureFlagsProvider.get(), trackMessageContextMenuUseCaseProvider.get(), messageTranslationRepositoryProvider.get(),
        )
    }
    /**
     * ObserveFileDownloadsUseCase is also created inline, around the shared FileRepository.
     */
    val observeMessageFileDownloadsUseCaseProvider = Provider {
        ObserveMessageFileDownloadsUseCase(
            ObserveFileDownloadsUseCase(fileRepositoryProvider.get()), fileDownloadTagUseCaseProvider.get(), featureFlagsProvider.get(),
        )
    }
    val observeMessageTranslationsUseCaseProvider = Provider {
        ObserveMessageTranslationsUseCase(messageTranslationRepositoryProvider.get())
    }
    /**
     * Drafts go through the shared MessageRepository; a new use case per get().
     */
    val storeMessageDraftUseCaseProvider = Provider { StoreMessageDraftUseCase(messageRepositoryProvider.get(), schedulerProvider.get()) }
    /**
     * These tracking use cases all take the members lookup, a TrackingHelper and the single
     * ChatAnalytics; the translation ones add UserPreferences and LanguageUtils, and the deletion
     * one adds Clock.
     */
    val trackChatMessageSentUseCaseProvider = Provider {
        TrackChatMessageSentUseCase(getChatMembersIdsUseCaseProvider.get(), trackingHelperProvider.get(), chatAnalyticsProvider.get())
    }
    val trackChatMessageToTaskClickedUseCaseProvider = Provider {
        TrackChatMessageToTaskClickedUseCase(
            messageRepositoryProvider.get(), getChatMembersIdsUseCaseProvider.get(), trackingHelperProvider.get(),
            chatAnalyticsProvider.get(),
        )
    }
    val trackChatMessageTranslatedUseCaseProvider = Provider {
        TrackChatMessageTranslatedUseCase(
            messageRepositoryProvider.get(), getChatMembersIdsUseCaseProvider.get(), trackingHelperProvider.get(),
            chatAnalyticsProvider.get(), userPreferencesProvider.get(), languageUtilsProvider.get(),
        )
    }
    val trackChatMessageTranslationHiddenUseCaseProvider = Provider {
        TrackChatMessageTranslationHiddenUseCase(
            messageRepositoryProvider.get(), getChatMembersIdsUseCaseProvider.get(), trackingHelperProvider.get(),
            chatAnalyticsProvider.get(), userPreferencesProvider.get(), languageUtilsProvider.get(),
        )
    }
    val trackMessageDeletedUseCaseProvider = Provider {
        TrackMessageDeletedUseCase(
            messageRepositoryProvider.get(), getChatMembersIdsUseCaseProvider.get(), trackingHelperProvider.get(),
            chatAnalyticsProvider.get(), clockProvider.get(),
        )
    }
    /**
     * CheckFileSizeUseCase feeds both UpdateActivePreviewUseCase and the gallery list factory.
     */
    val checkFileSizeUseCaseProvider = Provider { CheckFileSizeUseCase(fileUtilsProvider.get(), schedulerProvider.get()) }
    /**
     * Declared after fileUploadUseCaseProvider reads it; the lambda there runs only at get(), so
     * this order does not matter.
     */
    val filesUploadUseCaseProvider = Provider {
        FilesUploadUseCase(application, fileRepositoryProvider.get(), fileUtilsProvider.get(), schedulerProvider.get())
    }
    /**
     * Rebuilt per get() from the scheduler, a new size checker, a new FileUtils and the shared
     * FileRepository.
     */
    val updateActivePreviewUseCaseProvider = Provider {
        UpdateActivePreviewUseCase(
            schedulerProvider.get(), checkFileSizeUseCaseProvider.get(), fileUtilsProvider.get(), fileRepositoryProvider.get(),
        )
    }
    /**
     * Passed as provider objects, so checkFileSizeUseCaseProvider and filesUploadUseCaseProvider
     * must be initialised above; VideoUtils and ThumbnailGenerator come from inline Providers, new
     * per get().
     */
    val updateGalleryMediaListUseCaseProvider: Provider<UpdateGalleryMediaListUseCase> =
        UpdateGalleryMediaListUseCase_Factory.create(
            schedulerProvider, checkFileSizeUseCaseProvider, filesUploadUseCaseProvider, fileRepositoryProvider,
            resourceUtilsProvider, fileUtilsProvider, Provider { VideoUtils(application) },
            Provider { ThumbnailGenerator(application) },
        )
    /**
     * Mixes providers declared above with inline Providers that build a new instance on every
     * get(); the fifteen arguments are positional and follow the factory's parameter order.
     */
    val sendGalleryMediaConfirmationViewModelProvider: Provider<SendGalleryMediaConfirmationViewModel> =
        SendGalleryMediaConfirmationViewModel_Factory.create(
            applicationProvider, Provider { TypingMentionChildViewModel.Provider() },
            Provider { MentionSuggestionsChildViewModel.Provider() }, Provider { ChatMetaLookupUseCase.Provider() },
            featureFlagsProvider, updateGalleryMediaListUseCaseProvider,
            Provider { CancelFileUploadUseCase(fileRepositoryProvider.get()) }, updateActivePreviewUseCaseProvider,
            markFileForDeletionForFreemiumAccountProvider, Provider { GetFreemiumUploadQuotaReachedDialogUseCase() },
            getCurrentUserUseCaseProvider, Provider { MessageLengthValidator() }, Provider { ReplyingStateManager() },
            Provider { GetFileUploadUseCase() }, ioDispatcherProvider,
        )
    // endregion

    // region account
    val profilesAnalyticsProvider = single { ProfilesAnalytics() }
    /**
     * Profiles, misc and pin code analytics are singles, like ChatAnalytics and StreamsAnalytics.
     */
    val miscAnalyticsProvider = single { MiscAnalytics() }
    val pinCodeAnalyticsProvider = single { PinCodeAnalytics() }
    /**
     * ArtifactRepository is a single built without the client.
     */
    val artifactRepositoryProvider = single { ArtifactRepository() }
    val pushNotificationPayloadHandlerProvider = single { PushNotificationPayloadHandler() }
    val trackPushNotificationReceivedUseCaseProvider = Provider { TrackPushNotificationReceivedUseCase() }
    /**
     * One scope for the component's lifetime; the SupervisorJob keeps one failed child coroutine
     * from cancelling the others, and nothing in this component cancels the scope.
     */
    val ioScopeProvider: Provider<CoroutineScope> = single { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Built once: IntentHandler is created, then its members are injected with a lambda provider
     * that makes a new NotAuthenticatedIntentHandler on each get().
     */
    val intentHandlerProvider = single {
        IntentHandler().also {
            IntentHandler_MembersInjector.create { NotAuthenticatedIntentHandler() }.injectMembers(it)
        }
    }

    /**
     * A single repository over the shared client; HelpAndSupportViewModel reads it.
     */
    val supportRepositoryProvider = single { SupportRepository(beekeeperClientProvider.get()) }

    /**
     * Android creates the service, so its fields are set only when this runs; the five providers
     * are passed as objects, and ioScopeProvider hands the same scope to every service instance.
     */
    fun inject(service: PushNotificationService) {
        PushNotificationService_MembersInjector.create(
            pushNotificationPayloadHandlerProvider, userSessionProvider, pushNotificationTokenManagerProvider,
            trackPushNotificationReceivedUseCaseProvider, ioScopeProvider,
        ).injectMembers(service)
    }
    // endregion

    /**
     * The view models that [viewModelFactoryProvider] makes.
     */
    private fun viewModelProviders(): Map<Class<out ViewModel>, Provider<out ViewModel>> = mapOf(
        // region view models
        // post details
        StreamPostViewModel::class.java to streamPostViewModelProvider,
        CommentEditorViewModel::class.java to commentEditorViewModelProvider,
        PostDuplicateViewModel::class.java to Provider {
            // Each request builds a new PostDuplicateViewModel over the shared stream and post
            // repositories.
            PostDuplicateViewModel(streamRepositoryProvider.get(), postRepositoryProvider.get())
        },
        // streams
        PostReactionsViewModel::class.java to Provider { PostReactionsViewModel(postRepositoryProvider.get()) },
        // media
        VideoViewModel::class.java to Provider { VideoViewModel() },
        // post editor
        SelectMultipleStreamsViewModel::class.java to Provider { SelectMultipleStreamsViewModel(streamRepositoryProvider.get()) },
        // chat
        SendGalleryMediaConfirmationViewModel::class.java to sendGalleryMediaConfirmationViewModelProvider,
        // account
        AccountViewModel::class.java to Provider {
            // Each AccountViewModel gets the single UserPreferences, a fresh accounts-details use
            // case and an exit clean-up use case from its factory provider.
            AccountViewModel(
                application, userPreferencesProvider.get(), loadAllAccountsDetailsUseCaseProvider.get(),
                accountExitCleanUpUseCaseProvider.get(),
            )
        },
        HelpAndSupportViewModel::class.java to Provider { HelpAndSupportViewModel(application, supportRepositoryProvider.get()) },
        // endregion
    )

    /**
     * Both subcomponents are created on first access and handed this component, so they read its
     * providers.
     */
    val uiActivitySubcomponent by lazy { UIActivitySubcomponent(this) }

    val uiFragmentSubcomponent by lazy { UIFragmentSubcomponent(this) }

    /**
     * A provider that creates its value once, on first use.
     */
    private fun <T> single(create: () -> T): Provider<T> {
        // lazy defaults to synchronized mode, so threads racing on the first get() still share one
        // instance; if create throws, nothing is cached and the next get() tries again.
        val value by lazy(create)
        // Each single call owns its own lazy, so sharing is per property and per AppComponent: two
        // components hold two instances.
        return Provider { value }
    }
}
