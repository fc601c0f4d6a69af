package ch.beekeeper.sdk.ui.pincode

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app lock (PIN code and biometrics) of the signed-in account.
 */
@Singleton
class AppLockController @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun reset() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val NAME = "app_lock"
    }
}
