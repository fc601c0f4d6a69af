/*
 * Round-trips a data class through toJson and fromJson, reads a typed list from a parsed
 * JsonElement, and checks isValidJson on complete and truncated text.
 */
package ch.beekeeper.sdk.core.utils.extensions

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GsonExtensionsTest {

    data class Item(val name: String, val count: Int)

    @Test
    fun objectsGoToJsonAndBack() {
        val json = Item("a", 2).toJson()
        assertEquals(Item("a", 2), fromJson<Item>(json))
        /**
         * The equality holds only if the list's elements are built as Item, so the element type
         * must reach the parser.
         */
        assertEquals(listOf(Item("b", 1)), fromJson<List<Item>>(JsonParser.parseString("""[{"name":"b","count":1}]""")))
        assertTrue(json.isValidJson())
        /**
         * A truncated object is not valid JSON.
         */
        assertFalse("{\"a\":".isValidJson())
    }
}
