package ch.beekeeper.stubs.server

import com.google.gson.Gson
import java.io.File

/**
 * The data the server starts with: one JSON file a domain in [directory].
 */
class Seed(private val directory: File) {

    val gson = Gson()

    inline fun <reified T> read(name: String): T = gson.fromJson(file(name).readText(), T::class.java)

    fun file(name: String) = File(directory, name)
}
