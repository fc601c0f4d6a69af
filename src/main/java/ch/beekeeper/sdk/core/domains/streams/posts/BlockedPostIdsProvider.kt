package ch.beekeeper.sdk.core.domains.streams.posts

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The posts the signed-in user blocked, kept on the device: they are not shown.
 */
@Singleton
class BlockedPostIdsProvider @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    val blockedPostIds: Set<Int>
        get() = preferences.getStringSet(KEY_IDS, null).orEmpty().mapNotNull { it.toIntOrNull() }.toSet()

    private companion object {
        const val NAME = "blocked_posts"
        const val KEY_IDS = "ids"
    }
}
