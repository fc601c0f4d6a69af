/*
 * Sets five fields of an existing PushNotificationService from Provider objects captured at
 * construction. injectMembers asks each provider once per call, in the order payload handler, user
 * session, token manager, received-tracking use case, then I/O coroutine scope. It writes each
 * value through a public static setter that assigns the service's field directly.
 */
package ch.beekeeper.sdk.ui.pushnotifications;

import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.ui.pushnotifications.usecases.TrackPushNotificationReceivedUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PushNotificationService_MembersInjector implements MembersInjector<PushNotificationService> {
  private final Provider<PushNotificationPayloadHandler> pushNotificationPayloadHandlerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<PushNotificationTokenManager> pushNotificationTokenManagerProvider;

  private final Provider<TrackPushNotificationReceivedUseCase> trackPushNotificationReceivedProvider;

  /**
   * Supplies a kotlinx CoroutineScope; like the other providers, it is only asked for a value when
   * injectMembers runs.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  /**
   * Stores the providers without null checks, so a null one surfaces as a NullPointerException at
   * the matching get() inside injectMembers.
   */
  public PushNotificationService_MembersInjector(
      Provider<PushNotificationPayloadHandler> pushNotificationPayloadHandlerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PushNotificationTokenManager> pushNotificationTokenManagerProvider,
      Provider<TrackPushNotificationReceivedUseCase> trackPushNotificationReceivedProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    this.pushNotificationPayloadHandlerProvider = pushNotificationPayloadHandlerProvider;
    this.userSessionProvider = userSessionProvider;
    this.pushNotificationTokenManagerProvider = pushNotificationTokenManagerProvider;
    this.trackPushNotificationReceivedProvider = trackPushNotificationReceivedProvider;
    this.ioScopeProvider = ioScopeProvider;
  }

  public static MembersInjector<PushNotificationService> create(
      Provider<PushNotificationPayloadHandler> pushNotificationPayloadHandlerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PushNotificationTokenManager> pushNotificationTokenManagerProvider,
      Provider<TrackPushNotificationReceivedUseCase> trackPushNotificationReceivedProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    // Same argument order as the constructor; the factory adds nothing beyond it.
    return new PushNotificationService_MembersInjector(pushNotificationPayloadHandlerProvider, userSessionProvider, pushNotificationTokenManagerProvider, trackPushNotificationReceivedProvider, ioScopeProvider);
  }

  @Override
  public void injectMembers(PushNotificationService instance) {
    // Calls run in sequence with no rollback: if userSessionProvider.get() throws, only
    // pushNotificationPayloadHandler is set and the other four fields keep their prior values.
    injectPushNotificationPayloadHandler(instance, pushNotificationPayloadHandlerProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectPushNotificationTokenManager(instance, pushNotificationTokenManagerProvider.get());
    injectTrackPushNotificationReceived(instance, trackPushNotificationReceivedProvider.get());
    injectIoScope(instance, ioScopeProvider.get());
  }

  /**
   * Each setter assigns the field directly, so the matching field on PushNotificationService must
   * stay accessible from this package; none checks its value for null.
   */
  public static void injectPushNotificationPayloadHandler(PushNotificationService instance,
      PushNotificationPayloadHandler pushNotificationPayloadHandler) {
    instance.pushNotificationPayloadHandler = pushNotificationPayloadHandler;
  }

  public static void injectUserSession(PushNotificationService instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectPushNotificationTokenManager(PushNotificationService instance,
      PushNotificationTokenManager pushNotificationTokenManager) {
    instance.pushNotificationTokenManager = pushNotificationTokenManager;
  }

  public static void injectTrackPushNotificationReceived(PushNotificationService instance,
      TrackPushNotificationReceivedUseCase trackPushNotificationReceived) {
    instance.trackPushNotificationReceived = trackPushNotificationReceived;
  }

  /**
   * Can be called on its own, for example to give an already injected service a different scope,
   * because it touches only the ioScope field.
   */
  public static void injectIoScope(PushNotificationService instance, CoroutineScope ioScope) {
    instance.ioScope = ioScope;
  }
}
