package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.ui.BeekeeperApplication
import ch.beekeeper.sdk.ui.dagger.AppComponent

/**
 * Gives a screen its data, made with the app's component. The lists it makes end with it
 * ([destroyer]); the screen that made it destroys it.
 */
abstract class BaseController(context: Context) : Destroyable {

    protected val component: AppComponent = (context.applicationContext as BeekeeperApplication).component

    protected val destroyer = Destroyer()

    override fun destroy() {
        destroyer.destroy()
    }
}
