/*
 * Fun-interface contract that returns a Boolean verdict for a URI, given an allowInsecure flag and
 * a set of domains.
 */
package ch.beekeeper.clients.shared.sdk.components.bridge.usecase

import ch.beekeeper.clients.shared.sdk.utils.uri.CommonUri

fun interface IsWhitelistedBridgeUriUseCaseType {

    data class Params(
        val uri: CommonUri,
        val allowInsecure: Boolean,
        val safeDomains: Set<String>
    )

    operator fun invoke(params: Params): Boolean
}
