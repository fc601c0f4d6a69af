package ch.beekeeper.sdk.core.database.filemanager

import android.content.Context
import ch.beekeeper.sdk.core.preferences.UserPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in account's Realm files: `<userId>.realm` in the app's files, with the lock, note
 * and management files Realm keeps beside it.
 */
@Singleton
class AccountRealmFileManager @Inject constructor(
    private val context: Context,
    private val userPreferences: UserPreferences,
) {

    fun discardRealmFiles() {
        val userId = userPreferences.userId.ifEmpty { return }
        context.filesDir.listFiles { file -> file.name.startsWith("$userId$REALM_EXTENSION") }
            ?.forEach { it.deleteRecursively() }
    }

    private companion object {
        const val REALM_EXTENSION = ".realm"
    }
}
