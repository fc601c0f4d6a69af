package ch.beekeeper.sdk.ui.activities;

import androidx.lifecycle.ViewModelProvider;
import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the fields of {@link Activity}, in the form Dagger gives its members injectors; the
 * injectors of the app's activities call its static helpers first.
 */
public final class Activity_MembersInjector implements MembersInjector<Activity> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Activity_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.colorsProvider = colorsProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<Activity> create(Provider<BeekeeperColors> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new Activity_MembersInjector(colorsProvider, analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Activity instance) {
    injectColors(instance, colorsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectColors(Activity instance, BeekeeperColors colors) {
    instance.colors = colors;
  }

  public static void injectAnalytics(Activity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(Activity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
