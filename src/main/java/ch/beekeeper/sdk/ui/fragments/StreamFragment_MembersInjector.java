/*
 * Fills the injectable fields of a StreamFragment from sixteen javax.inject.Provider instances
 * that the injector holds. The constructor or create stores the providers. Each injectMembers call
 * then calls get() once on every provider and writes the results into the fragment. It first sets
 * the seven members shared with the other fragment injectors through
 * BaseFragment_MembersInjector's static setters, then the nine stream members through this class's
 * own static setters. The injector keeps none of the values, so every injectMembers call asks each
 * provider again, and the fragment's fields stay unset until that call runs.
 */
package ch.beekeeper.sdk.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.clients.shared.sdk.components.posts.post.usecases.MarkPostAsReadUseCaseType;
import ch.beekeeper.clients.shared.sdk.components.posts.post.usecases.SyncAndTrackReadPostsUseCaseType;
import ch.beekeeper.sdk.core.analytics.domains.streams.StreamsAnalytics;
import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.domains.profiles.BlockedProfileIdsProvider;
import ch.beekeeper.sdk.core.domains.streams.posts.BlockedPostIdsProvider;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases.UpdatePostReadStatusUseCase;
import ch.beekeeper.sdk.ui.domains.streams.utils.PostReactionQueue;
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StreamFragment_MembersInjector implements MembersInjector<StreamFragment> {
  /**
   * Each provider field is final and assigned once in the constructor. The injector holds the
   * providers rather than their values, so what a given injectMembers call receives depends on
   * what each provider's get() returns at that moment.
   */
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<StreamsAnalytics> streamsAnalyticsProvider;

  private final Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider;

  private final Provider<BlockedPostIdsProvider> blockedPostIdsProvider;

  private final Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  private final Provider<PostReactionQueue> postReactionQueueProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<MarkPostAsReadUseCaseType> markPostAsReadProvider;

  private final Provider<SyncAndTrackReadPostsUseCaseType> syncAndTrackReadPostsProvider;

  private final Provider<UpdatePostReadStatusUseCase> updatePostReadStatusUseCaseProvider;

  /**
   * Parameter order must match create and the call at 108. Every parameter type here is distinct,
   * so passing arguments in the wrong order fails to compile instead of silently swapping
   * dependencies. No argument is checked for null, so a null provider only shows up as a
   * NullPointerException when injectMembers calls get() on it.
   */
  public StreamFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<StreamsAnalytics> streamsAnalyticsProvider,
      Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider,
      Provider<BlockedPostIdsProvider> blockedPostIdsProvider,
      Provider<PushNotificationHandler> pushNotificationHandlerProvider,
      Provider<PostReactionQueue> postReactionQueueProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<MarkPostAsReadUseCaseType> markPostAsReadProvider,
      Provider<SyncAndTrackReadPostsUseCaseType> syncAndTrackReadPostsProvider,
      Provider<UpdatePostReadStatusUseCase> updatePostReadStatusUseCaseProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.streamsAnalyticsProvider = streamsAnalyticsProvider;
    this.blockedProfileIdsProvider = blockedProfileIdsProvider;
    this.blockedPostIdsProvider = blockedPostIdsProvider;
    this.pushNotificationHandlerProvider = pushNotificationHandlerProvider;
    this.postReactionQueueProvider = postReactionQueueProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.markPostAsReadProvider = markPostAsReadProvider;
    this.syncAndTrackReadPostsProvider = syncAndTrackReadPostsProvider;
    this.updatePostReadStatusUseCaseProvider = updatePostReadStatusUseCaseProvider;
  }

  /**
   * Static factory that passes all sixteen providers to the constructor unchanged and in the same
   * order. It returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<StreamFragment> create(
      Provider<BeekeeperColors> colorsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<StreamsAnalytics> streamsAnalyticsProvider,
      Provider<BlockedProfileIdsProvider> blockedProfileIdsProvider,
      Provider<BlockedPostIdsProvider> blockedPostIdsProvider,
      Provider<PushNotificationHandler> pushNotificationHandlerProvider,
      Provider<PostReactionQueue> postReactionQueueProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<MarkPostAsReadUseCaseType> markPostAsReadProvider,
      Provider<SyncAndTrackReadPostsUseCaseType> syncAndTrackReadPostsProvider,
      Provider<UpdatePostReadStatusUseCase> updatePostReadStatusUseCaseProvider) {
    return new StreamFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, streamsAnalyticsProvider, blockedProfileIdsProvider, blockedPostIdsProvider, pushNotificationHandlerProvider, postReactionQueueProvider, ioDispatcherProvider, markPostAsReadProvider, syncAndTrackReadPostsProvider, updatePostReadStatusUseCaseProvider);
  }

  /**
   * Base members are set first, then stream members. If any get() throws, the fields assigned
   * before it stay set on the instance and the later ones keep their previous values, so a failed
   * call can leave the fragment partly filled.
   */
  @Override
  public void injectMembers(StreamFragment instance) {
    // These seven shared setters run in the same sequence at the start of injectMembers in the
    // StreamSelectorFragment and UrlPromptFragment injectors.
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    // Stream-specific members, set through the static setters below. Each takes its value straight
    // from its provider's get() with no change.
    injectStreamsAnalytics(instance, streamsAnalyticsProvider.get());
    injectBlockedProfileIdsProvider(instance, blockedProfileIdsProvider.get());
    injectBlockedPostIdsProvider(instance, blockedPostIdsProvider.get());
    injectPushNotificationHandler(instance, pushNotificationHandlerProvider.get());
    injectPostReactionQueue(instance, postReactionQueueProvider.get());
    // The CoroutineDispatcher is stored as received; this class never launches work on it.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectMarkPostAsRead(instance, markPostAsReadProvider.get());
    injectSyncAndTrackReadPosts(instance, syncAndTrackReadPostsProvider.get());
    injectUpdatePostReadStatusUseCase(instance, updatePostReadStatusUseCaseProvider.get());
  }

  /**
   * A public static setter that writes straight to the fragment's field, so that field cannot be
   * private. It can be called on its own to set one member without building the whole injector.
   */
  public static void injectStreamsAnalytics(StreamFragment instance,
      StreamsAnalytics streamsAnalytics) {
    instance.streamsAnalytics = streamsAnalytics;
  }

  public static void injectBlockedProfileIdsProvider(StreamFragment instance,
      BlockedProfileIdsProvider blockedProfileIdsProvider) {
    // The BlockedProfileIdsProvider object itself is stored. Unlike this class's
    // javax.inject.Provider fields, nothing here calls get() on it.
    instance.blockedProfileIdsProvider = blockedProfileIdsProvider;
  }

  public static void injectBlockedPostIdsProvider(StreamFragment instance,
      BlockedPostIdsProvider blockedPostIdsProvider) {
    // Stored as the object itself, the same way as the blocked-profile member above.
    instance.blockedPostIdsProvider = blockedPostIdsProvider;
  }

  public static void injectPushNotificationHandler(StreamFragment instance,
      PushNotificationHandler pushNotificationHandler) {
    instance.pushNotificationHandler = pushNotificationHandler;
  }

  public static void injectPostReactionQueue(StreamFragment instance,
      PostReactionQueue postReactionQueue) {
    instance.postReactionQueue = postReactionQueue;
  }

  public static void injectIoDispatcher(StreamFragment instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  public static void injectMarkPostAsRead(StreamFragment instance, MarkPostAsReadUseCaseType markPostAsRead) {
    instance.markPostAsRead = markPostAsRead;
  }

  public static void injectSyncAndTrackReadPosts(StreamFragment instance,
      SyncAndTrackReadPostsUseCaseType syncAndTrackReadPosts) {
    instance.syncAndTrackReadPosts = syncAndTrackReadPosts;
  }

  public static void injectUpdatePostReadStatusUseCase(StreamFragment instance,
      UpdatePostReadStatusUseCase updatePostReadStatusUseCase) {
    // The last member written by injectMembers; once this assignment runs, all sixteen injected
    // fields of the fragment are set.
    instance.updatePostReadStatusUseCase = updatePostReadStatusUseCase;
  }
}
