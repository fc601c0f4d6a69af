package ch.beekeeper.sdk.core.utils.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The app's one Gson instance; the JSON helpers and the HTTP client share it.
 */
object GsonUtil {
    val gson: Gson = GsonBuilder().create()
}
