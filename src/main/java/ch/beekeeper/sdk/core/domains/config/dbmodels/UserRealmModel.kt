package ch.beekeeper.sdk.core.domains.config.dbmodels

/**
 * A user as an invitation sends them: the values of the tenant's profile fields, by field name.
 */
class UserRealmModel(val profile: MutableMap<String, Any?> = mutableMapOf()) {

    /**
     * First and last name, or the email address when neither is given.
     */
    val displayName: String
        get() = listOf(FIRST_NAME, LAST_NAME)
            .mapNotNull { (profile[it] as? String)?.takeIf(String::isNotBlank) }
            .joinToString(" ")
            .ifEmpty { profile[EMAIL] as? String ?: "" }

    private companion object {
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val EMAIL = "email"
    }
}
