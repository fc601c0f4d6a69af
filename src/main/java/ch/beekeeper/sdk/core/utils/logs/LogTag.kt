package ch.beekeeper.sdk.core.utils.logs

@JvmInline
value class LogTag(val name: String)

val AuthTag = LogTag("Auth")
