package ch.beekeeper.sdk.ui

import android.app.Application
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.dagger.AppComponent
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

class BeekeeperApplication : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(this)
        registerActivityLifecycleCallbacks(component.errorHandlerProvider.get())
        // An error with no subscriber left to take it (such as a second failing source of a zip
        // whose first error ended it) is logged; any other goes on to the thread as before.
        RxJavaPlugins.setErrorHandler { error ->
            if (error is UndeliverableException) {
                logException(error.cause ?: error)
            } else {
                Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, error) }
            }
        }
    }
}
