package ch.beekeeper.stubs.server

/**
 * The users' public profiles (names), from the tenant's users.
 */
class ProfileRoutes(private val account: AccountRoutes) : Routes {

    override fun register(router: Router) {
        router.get("/api/2/profiles") { request ->
            val userIds = request.query["user_ids"]?.split(',')?.filter { it.isNotBlank() }
            if (userIds.isNullOrEmpty()) return@get Response.error(400, "user_ids is required")
            Response.json(
                account.users.filter { it.id in userIds }.map { mapOf("user_id" to it.id, "display_name" to it.displayName) },
            )
        }
    }
}
