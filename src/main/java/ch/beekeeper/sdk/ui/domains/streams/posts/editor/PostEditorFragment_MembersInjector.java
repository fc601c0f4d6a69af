/*
 * Fills the injectable fields of an existing PostEditorFragment from a set of Dagger providers.
 * injectMembers first hands seven values to the static setters of BaseFragment_MembersInjector,
 * which set the fields the fragment gets from its base class. It then sets the fragment's own
 * profileService field through injectProfileService. This class never constructs the fragment; it
 * only writes into one it is given.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.editor;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.authentication.UserSession;
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.fragments.BaseFragment_MembersInjector;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so the fragment is created elsewhere and passed in to have
 * its fields set.
 */
public final class PostEditorFragment_MembersInjector implements MembersInjector<PostEditorFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Supplies the ViewModelProvider.Factory passed to the base-class setter. Like the other
   * providers, it is resolved again on each injectMembers call.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<ProfileServiceProvider> profileServiceProvider;

  /**
   * Keeps the eight providers unresolved, and nothing is fetched until injectMembers runs.
   */
  public PostEditorFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ProfileServiceProvider> profileServiceProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.profileServiceProvider = profileServiceProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, taking the providers in the same order as the
   * constructor.
   */
  public static MembersInjector<PostEditorFragment> create(
      Provider<BeekeeperColors> colorsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<ConnectivityService> networkProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserSession> userSessionProvider,
      Provider<ProfileServiceProvider> profileServiceProvider) {
    return new PostEditorFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, userSessionProvider, profileServiceProvider);
  }

  @Override
  public void injectMembers(PostEditorFragment instance) {
    // Base-class fields are set before the fragment's own field. Each provider is asked for a
    // value once per call, so two injected fragments may get distinct or shared objects, depending
    // on the binding.
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    // The only value here that goes to a field PostEditorFragment sets through this class rather
    // than through the base-class setters.
    injectProfileService(instance, profileServiceProvider.get());
  }

  /**
   * Writes the field directly, so profileService must be visible to this package. It replaces any
   * value already set, and a null argument is stored as null.
   */
  public static void injectProfileService(PostEditorFragment instance,
      ProfileServiceProvider profileService) {
    instance.profileService = profileService;
  }
}
