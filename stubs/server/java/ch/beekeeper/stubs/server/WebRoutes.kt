package ch.beekeeper.stubs.server

import com.google.gson.JsonObject

/**
 * The tenant's web pages for the app's web views: the notification settings, the QR code that
 * onboards a user (only with the Authorization header of a signed-in user) and the tenant's
 * prompts. The settings and the prompts use the app's bridge (set the title, close). The events
 * the app adds to a prompt are kept in [promptEvents].
 */
class WebRoutes(seed: Seed, private val account: AccountRoutes) : Routes {

    class Setting(val label: String, val on: Boolean)

    class Page(val title: String, val text: String)

    class WebSeed(val notificationSettings: List<Setting>, val prompts: Map<String, Page>)

    private val data = seed.read<WebSeed>("web.json")

    /** The events each prompt was sent, such as "seen". */
    val promptEvents = mutableMapOf<String, MutableList<String>>()

    override fun register(router: Router) {
        router.get("/mobile/settings/notifications|/settings/notifications") { Response.html(settingsPage()) }
        router.get("/qr-onboarding/([^/]+)") { request ->
            val user = account.users.firstOrNull { it.id == request.params[0] }
            when {
                account.currentUser(request) == null -> Response.html(page("Not signed in", ""), 401)
                user == null -> Response.html(page("No such user", ""), 404)
                else -> Response.html(page("Join ${account.tenant.name}", qrCode(user)))
            }
        }
        router.get("/prompts/([^/]+)") { request ->
            data.prompts[request.params[0]]?.let { Response.html(page(it.title, "<p>${it.text}</p>" + CLOSE_BUTTON)) }
                ?: Response.html(page("Not found", ""), 404)
        }
        router.post("/api/2/prompts/([^/]+)/events") { request ->
            val type = (request.json() as? JsonObject)?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
            when {
                request.params[0] !in data.prompts -> Response.error(404, "No such prompt")
                type.isNullOrBlank() -> Response.error(400, "type is missing")
                else -> {
                    promptEvents.getOrPut(request.params[0]) { mutableListOf() } += type
                    Response.json(mapOf("type" to type))
                }
            }
        }
    }

    private fun settingsPage() = page(
        "Notification settings",
        data.notificationSettings.joinToString("") {
            """<label><input type="checkbox"${if (it.on) " checked" else ""}> ${it.label}</label><br>"""
        } + CLOSE_BUTTON,
    )

    /** A stand-in for the code's image: the code as text. */
    private fun qrCode(user: AccountRoutes.User) =
        """<p>Scan this code to sign in as ${user.displayName}.</p><pre>onboard:${user.id}:${user.token.hashCode().toUInt()}</pre>"""

    private fun page(title: String, body: String) = """
        <!DOCTYPE html>
        <html><head><meta charset="utf-8"><title>$title</title>$BRIDGE_SCRIPT</head>
        <body><h1>$title</h1>$body</body></html>
    """.trimIndent()

    private companion object {
        const val BRIDGE_SCRIPT = """<script>
            function bridge(message) { if (window.BeekeeperBridge) BeekeeperBridge.postMessage(JSON.stringify(message)); }
            window.addEventListener('beekeeperbridgeready', function () { bridge({action: 'setTitle', title: document.title}); });
            </script>"""
        const val CLOSE_BUTTON = """<button onclick="bridge({action: 'close'})">Done</button>"""
    }
}
