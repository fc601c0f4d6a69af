/*
 * Stand-in for the tenant's server and web pages, which can't be had here: a JDK HTTP server
 * keeping its state in memory, seeded from stubs/server/seed, serving what the app's own client
 * calls. The API (/api/2/) needs the token of a seeded user.
 */
package ch.beekeeper.stubs.server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * One domain of the server: its routes, and the state they keep.
 */
interface Routes {
    fun register(router: Router)
}

class StubServer(seedDirectory: File = File(System.getProperty("stub.seed", "stubs/server/seed"))) {

    private val seed = Seed(seedDirectory)

    val account = AccountRoutes(seed)

    val invites = InviteRoutes(seed, account)

    val start = StartRoutes(seed, account, invites)

    val support = SupportRoutes(seed, account)

    val chats = ChatRoutes(seed, account)
    val media = MediaRoutes(seed, account, chats)
    val web = WebRoutes(seed, account)
    val streams = StreamsRoutes(seed, account)

    val posts = PostRoutes(streams, account, chats)

    private val router = Router().also { router ->
        listOf<Routes>(
            account,
            start,
            streams,
            posts,
            media,
            ProfileRoutes(account),
            web,
            chats,
            invites,
            support,
        ).forEach { it.register(router) }
    }

    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port

    /** The tenant's base URL, such as http://127.0.0.1:8080. */
    val url: String get() = "http://127.0.0.1:$port"

    fun start(port: Int = 0): StubServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                val response = try {
                    if (exchange.requestURI.path.startsWith("/api/") &&
                        account.userForToken(exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Token ")) == null
                    ) {
                        Response.error(401, "Not signed in")
                    } else {
                        router.handle(exchange)
                    }
                } catch (error: Exception) {
                    Response.error(500, error.toString())
                }
                exchange.responseHeaders.add("Content-Type", response.contentType)
                exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
                exchange.responseBody.use { it.write(response.body) }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }
}

fun main(args: Array<String>) {
    val server = StubServer().start(args.firstOrNull()?.toInt() ?: 0)
    println("Stub server on ${server.url}")
}
