package ch.beekeeper.clients.shared.sdk.utils.uri

/**
 * A platform-neutral URI: the parts the shared components read.
 */
data class CommonUri(
    val scheme: String?,
    val host: String?,
    val path: String?,
)
