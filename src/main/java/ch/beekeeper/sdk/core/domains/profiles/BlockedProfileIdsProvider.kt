package ch.beekeeper.sdk.core.domains.profiles

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The profiles the signed-in user blocked, kept on the device: their content is not shown.
 */
@Singleton
class BlockedProfileIdsProvider @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    val blockedProfileIds: Set<String>
        get() = preferences.getStringSet(KEY_IDS, null).orEmpty()

    private companion object {
        const val NAME = "blocked_profiles"
        const val KEY_IDS = "ids"
    }
}
