package ch.beekeeper.sdk.core.utils.extensions

import ch.beekeeper.sdk.core.utils.gson.GsonUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/**
 * Converts a JSON string to an object.
 */
inline fun <reified T> fromJson(jsonString: String): T = GsonUtil.gson.fromJson(jsonString, object: TypeToken<T>(){}.type)

/**
 * Converts a JSON object to an object.
 */
inline fun <reified T> fromJson(jsonObject: JsonElement): T = GsonUtil.gson.fromJson(jsonObject, object: TypeToken<T>(){}.type)

/**
 * Converts this object to JSON.
 */
fun Any.toJson(): String = GsonUtil.gson.toJson(this)


/**
 * Checks if a String is a valid JSON.
 */
fun String.isValidJson(): Boolean {
    // Any exception thrown while parsing makes this return false instead of propagating.
    return runCatching {
        JsonParser.parseString(this)
    }.isSuccess
}
