package ch.beekeeper.stubs.server

/**
 * The tenant and its users; the signed-in user is the one whose token comes with a request.
 */
class AccountRoutes(seed: Seed) : Routes {

    class User(val id: String, val displayName: String, val email: String?, val token: String, val isAdmin: Boolean = false)

    class Tenant(val name: String)

    class AccountSeed(val tenant: Tenant, val users: List<User>)

    private val data = seed.read<AccountSeed>("account.json")

    val tenant: Tenant get() = data.tenant

    val users: List<User> get() = data.users

    fun userForToken(token: String?): User? = data.users.firstOrNull { it.token == token }

    fun currentUser(request: Request): User? = userForToken(request.header("Authorization")?.removePrefix("Token "))

    override fun register(router: Router) {
        router.get("/api/2/users/me") { request -> Response.json(currentUser(request)?.let(::publicUser)) }
    }

    private fun publicUser(user: User) = mapOf(
        "id" to user.id,
        "display_name" to user.displayName,
        "email" to user.email,
        "is_admin" to user.isAdmin,
    )
}
