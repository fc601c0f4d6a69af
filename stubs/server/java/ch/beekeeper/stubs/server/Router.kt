package ch.beekeeper.stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
    /** The groups the route's pattern captured. */
    val params: List<String>,
) {
    val text: String get() = String(body, Charsets.UTF_8)

    fun json(): JsonElement = JsonParser.parseString(text.ifEmpty { "{}" })

    inline fun <reified T> json(gson: Gson): T = gson.fromJson(text.ifEmpty { "{}" }, T::class.java)

    fun header(name: String): String? = headers[name.lowercase()]
}

class Response(val status: Int, val contentType: String, val body: ByteArray) {
    companion object {
        private val gson = Gson()

        fun json(value: Any?, status: Int = 200) =
            Response(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray())

        fun html(page: String, status: Int = 200) =
            Response(status, "text/html; charset=utf-8", page.toByteArray())

        fun bytes(data: ByteArray, contentType: String) = Response(200, contentType, data)

        fun error(status: Int, message: String) = json(mapOf("error" to message), status)
    }
}

/**
 * Routes a request by method and a path pattern (a regex over the whole path).
 */
class Router {

    private class Route(val method: String, val pattern: Regex, val handle: (Request) -> Response)

    private val routes = mutableListOf<Route>()

    fun get(pattern: String, handle: (Request) -> Response) = add("GET", pattern, handle)
    fun post(pattern: String, handle: (Request) -> Response) = add("POST", pattern, handle)
    fun put(pattern: String, handle: (Request) -> Response) = add("PUT", pattern, handle)
    fun delete(pattern: String, handle: (Request) -> Response) = add("DELETE", pattern, handle)

    private fun add(method: String, pattern: String, handle: (Request) -> Response) {
        routes += Route(method, Regex(pattern), handle)
    }

    fun handle(exchange: HttpExchange): Response {
        val path = exchange.requestURI.path
        for (route in routes) {
            if (route.method != exchange.requestMethod) continue
            val match = route.pattern.matchEntire(path) ?: continue
            val request = Request(
                method = exchange.requestMethod,
                path = path,
                query = parseQuery(exchange.requestURI.rawQuery),
                headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
                body = exchange.requestBody.readBytes(),
                params = match.groupValues.drop(1),
            )
            return route.handle(request)
        }
        return Response.error(404, "Not found: ${exchange.requestMethod} $path")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
}
