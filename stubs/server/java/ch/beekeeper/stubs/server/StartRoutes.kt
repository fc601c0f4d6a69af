package ch.beekeeper.stubs.server

import com.google.gson.JsonObject

/**
 * What the app's start calls: the client configuration (with its "features", the tenant's name
 * and the profile fields an invitation fills in), the devices that get push notifications, and
 * the tenant's home page.
 */
class StartRoutes(seed: Seed, private val account: AccountRoutes, private val invites: InviteRoutes) : Routes {

    class HomePage(val title: String, val text: String)

    class StartSeed(val features: Map<String, Boolean>, val homePage: HomePage)

    private val data = seed.read<StartSeed>("start.json")

    /** The features the client configuration turns on; tests may change them. */
    val features: MutableMap<String, Boolean> = data.features.toMutableMap()

    /** The client configuration's other settings, such as "streams"; tests may set them. */
    val config = mutableMapOf<String, Any?>()

    /** The push token each user's device registered. */
    val pushTokens = mutableMapOf<String, String>()

    override fun register(router: Router) {
        router.get("/api/2/config/client") {
            Response.json(
                config + mapOf(
                    "features" to features,
                    "tenant" to mapOf("name" to account.tenant.name),
                    "profile_fields" to invites.profileFields,
                ),
            )
        }
        router.post("/api/2/devices") { request ->
            val token = (request.json() as? JsonObject)?.get("push_token")?.takeIf { it.isJsonPrimitive }?.asString
            if (token.isNullOrBlank()) {
                Response.error(400, "push_token is missing")
            } else {
                pushTokens[account.currentUser(request)!!.id] = token
                Response.json(mapOf("push_token" to token))
            }
        }
        router.get("/") { Response.html(homePage()) }
    }

    private fun homePage() = """
        <!DOCTYPE html>
        <html><head><meta charset="utf-8"><title>${data.homePage.title} · ${account.tenant.name}</title></head>
        <body><h1>${account.tenant.name}</h1><p>${data.homePage.text}</p></body></html>
    """.trimIndent()
}
