package ch.beekeeper.sdk.core.domains.streams.dbmodels

import java.io.Serializable

/**
 * An option of a post's poll; a new option has no id yet (0).
 */
data class PollOptionRealmModel(
    val id: Int = 0,
    val text: String = "",
) : Serializable
