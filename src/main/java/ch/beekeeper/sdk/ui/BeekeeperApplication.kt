package ch.beekeeper.sdk.ui

import android.app.Application
import ch.beekeeper.sdk.ui.dagger.AppComponent

class BeekeeperApplication : Application() {

    lateinit var component: AppComponent
        private set

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(this)
        registerActivityLifecycleCallbacks(component.errorHandlerProvider.get())
    }
}
