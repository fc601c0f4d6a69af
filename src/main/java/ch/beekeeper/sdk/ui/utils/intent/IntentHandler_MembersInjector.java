/*
 * Sets the single notAuthenticatedIntentHandler field of an existing IntentHandler from a Provider
 * that is stored at construction and queried on each injectMembers call.
 */
package ch.beekeeper.sdk.ui.utils.intent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntentHandler_MembersInjector implements MembersInjector<IntentHandler> {
  private final Provider<NotAuthenticatedIntentHandler> notAuthenticatedIntentHandlerProvider;

  public IntentHandler_MembersInjector(
      Provider<NotAuthenticatedIntentHandler> notAuthenticatedIntentHandlerProvider) {
    this.notAuthenticatedIntentHandlerProvider = notAuthenticatedIntentHandlerProvider;
  }

  public static MembersInjector<IntentHandler> create(
      Provider<NotAuthenticatedIntentHandler> notAuthenticatedIntentHandlerProvider) {
    return new IntentHandler_MembersInjector(notAuthenticatedIntentHandlerProvider);
  }

  @Override
  public void injectMembers(IntentHandler instance) {
    // A new get() call happens every time an IntentHandler is injected; a null provider throws
    // NullPointerException here.
    injectNotAuthenticatedIntentHandler(instance, notAuthenticatedIntentHandlerProvider.get());
  }

  public static void injectNotAuthenticatedIntentHandler(IntentHandler instance,
      NotAuthenticatedIntentHandler notAuthenticatedIntentHandler) {
    // Direct field write, so the field must stay visible to this package; a null value is stored
    // as is.
    instance.notAuthenticatedIntentHandler = notAuthenticatedIntentHandler;
  }
}
