package ch.beekeeper.sdk.core.utils.extensions

import ch.beekeeper.sdk.core.utils.gson.GsonUtil
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.StringReader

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
    // Parsed strictly to the end, so a bare word, a blank string or trailing text is not JSON. Any
    // exception thrown while parsing makes this return false instead of propagating.
    return isNotBlank() && runCatching {
        val reader = JsonReader(StringReader(this)).apply { strictness = Strictness.STRICT }
        JsonParser.parseReader(reader)
        reader.peek() == JsonToken.END_DOCUMENT
    }.getOrDefault(false)
}
