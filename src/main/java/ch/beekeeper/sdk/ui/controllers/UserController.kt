package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.ui.BeekeeperApplication
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The tenant's users, through the app's client. What it runs ends when it is destroyed.
 */
class UserController(context: Context) : Destroyable {

    private val client = (context.applicationContext as BeekeeperApplication).component.beekeeperClientProvider.get()

    private val running = CompositeDisposable()

    /**
     * Sends the invitation of [user]; completes on the main thread.
     */
    fun inviteUser(user: UserRealmModel): Completable =
        client.post<JsonObject>("users/invitations", user)
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { running.add(it) }

    override fun destroy() {
        running.dispose()
    }
}
