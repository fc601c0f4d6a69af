package ch.beekeeper.sdk.core.domains.files.dbmodels

/**
 * One size of a medium.
 */
data class MediumVersion(
    val url: String?,
    val width: Int,
    val height: Int,
)
