package ch.beekeeper.stubs.server

/**
 * Invitations of new users: an admin invites someone by the values of the tenant's profile
 * fields (which the client configuration lists); a required field left empty, or an address that
 * is malformed, a user's already or invited already, is refused.
 */
class InviteRoutes(seed: Seed, private val account: AccountRoutes) : Routes {

    class Invitation(val email: String, val profile: Map<String, Any?>, val invitedBy: String)

    class ProfileField(val name: String, val label: String, val type: String, val required: Boolean)

    private class InviteSeed(val profileFields: List<ProfileField>, val invitations: List<Invitation>)

    private class InviteBody(val profile: Map<String, Any?>?)

    private val gson = seed.gson

    private val data = seed.read<InviteSeed>("invite.json")

    val profileFields: List<ProfileField> get() = data.profileFields

    /**
     * Invitations are held only in memory, so each new server starts again from the seed file's
     * list.
     */
    val invitations: MutableList<Invitation> = data.invitations.toMutableList()

    override fun register(router: Router) {
        router.post("/api/2/users/invitations") { request -> invite(request) }
        router.get("/api/2/users/invitations") { Response.json(invitations) }
    }

    @Synchronized
    private fun invite(request: Request): Response {
        val inviter = account.currentUser(request)!!
        if (!inviter.isAdmin) return Response.error(403, "Only admins can invite users")
        val profile = request.json<InviteBody>(gson).profile.orEmpty()
        val email = (profile["email"] as? String)?.trim().orEmpty()
        val missing = profileFields.firstOrNull { it.required && profile[it.name].let { v -> v == null || v == false || v == "" } }
        val error = when {
            missing != null -> "${missing.label} is required"
            !EMAIL.matches(email) -> "\"$email\" is not a valid email address"
            account.users.any { it.email.equals(email, ignoreCase = true) } -> "$email is already a user of ${account.tenant.name}"
            invitations.any { it.email.equals(email, ignoreCase = true) } -> "$email has already been invited"
            else -> null
        }
        if (error != null) return Response.error(400, error)
        val invitation = Invitation(email, profile, inviter.id)
        invitations += invitation
        return Response.json(invitation, 201)
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
