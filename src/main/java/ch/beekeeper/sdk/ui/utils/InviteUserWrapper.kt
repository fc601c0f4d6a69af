package ch.beekeeper.sdk.ui.utils

import android.content.Context
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.utils.extensions.fromJson
import ch.beekeeper.sdk.ui.BeekeeperApplication
import com.google.gson.annotations.SerializedName

/**
 * The user an invitation is being built for, and the tenant's profile fields it fills in (from
 * the client configuration the tenant sent last).
 */
class InviteUserWrapper(context: Context) {

    private val config: InviteConfig = (context.applicationContext as BeekeeperApplication).component
        .userPreferencesProvider.get().clientConfig
        ?.let { runCatching { fromJson<InviteConfig>(it) }.getOrNull() }
        ?: InviteConfig(null, null)

    val user = UserRealmModel()

    val tenantName: String
        get() = config.tenant?.name.orEmpty()

    private val fields: List<Field> = config.profileFields.orEmpty().map { Field(it, user) }

    /**
     * The same list, in the same order, on every call.
     */
    fun getCustomFields(): List<Field> = fields

    /**
     * One profile field; its value is kept in [user].
     */
    class Field internal constructor(private val config: FieldConfig, private val user: UserRealmModel) {
        val name: String get() = config.name
        val label: String get() = config.label ?: config.name
        val type: String get() = config.type.orEmpty()
        val isRequired: Boolean get() = config.required
        val isEditable: Boolean get() = !config.readOnly

        var value: Any?
            get() = user.profile[name]
            set(value) {
                user.profile[name] = value
            }

        /**
         * A text that is not blank, or a checked box.
         */
        val isValidValue: Boolean
            get() = when (val value = value) {
                is String -> value.isNotBlank()
                is Boolean -> value
                else -> false
            }
    }

    internal class FieldConfig(
        val name: String,
        val label: String?,
        val type: String?,
        val required: Boolean,
        @SerializedName("read_only") val readOnly: Boolean,
    )

    private class Tenant(val name: String?)

    private class InviteConfig(val tenant: Tenant?, @SerializedName("profile_fields") val profileFields: List<FieldConfig>?)
}
