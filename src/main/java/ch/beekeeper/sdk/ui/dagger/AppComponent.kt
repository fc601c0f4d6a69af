package ch.beekeeper.sdk.ui.dagger

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.core.authentication.UserSession
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.factory.RealmFactory
import ch.beekeeper.sdk.core.domains.config.ClientConfigObserver
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.activities.ActivityAuthManagerFactory
import ch.beekeeper.sdk.ui.authentication.usecases.GetLoginConfirmationPromptMessageUseCase
import ch.beekeeper.sdk.ui.authentication.usecases.LogOutAccountUseCase
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Provider

/**
 * The app's component, written by hand in place of Dagger's: one provider a binding, creating
 * the app's classes (one instance where the app keeps one, see [single]) and, for the classes
 * Dagger generated code for, calling the committed factories. The screens are injected by
 * [uiActivitySubcomponent] and [uiFragmentSubcomponent].
 */
class AppComponent(val application: Application) {

    val contextProvider: Provider<Context> = Provider { application }

    val applicationProvider: Provider<Application> = Provider { application }

    val ioDispatcherProvider: Provider<CoroutineDispatcher> = Provider { Dispatchers.IO }

    // region core
    val userPreferencesProvider = single { UserPreferences(application) }
    val userSessionProvider = single { UserSession(userPreferencesProvider.get()) }
    val featureFlagsProvider = single { FeatureFlags(userPreferencesProvider.get()) }
    val beekeeperColorsProvider = single { BeekeeperColors(application) }
    val analyticsProvider = single { Analytics() }
    val beekeeperConfigProvider = single { BeekeeperConfig() }
    val errorHandlerProvider = single { ErrorHandler() }
    val connectivityServiceProvider = single { ConnectivityService(application) }
    val realmFactoryProvider = single { RealmFactory() }
    val schedulerProvider = single { SchedulerProvider() }
    val logOutAccountUseCaseProvider = single { LogOutAccountUseCase() }
    val clientConfigObserverProvider = single { ClientConfigObserver() }
    val getLoginConfirmationPromptMessageUseCaseProvider = single { GetLoginConfirmationPromptMessageUseCase() }
    val activityAuthManagerFactoryProvider = single { ActivityAuthManagerFactory() }
    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = single { ViewModelFactory(viewModelProviders()) }
    // endregion

    // region start (issue 4)
    // endregion

    // region web (issue 5)
    // endregion

    // region media (issue 6)
    // endregion

    // region streams (issue 7)
    // endregion

    // region post details (issue 8)
    // endregion

    // region post editor (issue 9)
    // endregion

    // region chat (issue 10)
    // endregion

    // region account (issue 11)
    // endregion

    /**
     * The view models that [viewModelFactoryProvider] makes.
     */
    private fun viewModelProviders(): Map<Class<out ViewModel>, Provider<out ViewModel>> = mapOf(
        // region view models
        // endregion
    )

    val uiActivitySubcomponent by lazy { UIActivitySubcomponent(this) }

    val uiFragmentSubcomponent by lazy { UIFragmentSubcomponent(this) }

    /**
     * A provider that creates its value once, on first use.
     */
    private fun <T> single(create: () -> T): Provider<T> {
        val value by lazy(create)
        return Provider { value }
    }
}
