package ch.beekeeper.clients.shared.sdk.components.bridge.usecase

import javax.inject.Inject

/**
 * A URI may use the bridge when it is served over https (or http, when insecure pages are
 * allowed) from one of the safe domains or a subdomain of one.
 */
class IsWhitelistedBridgeUriUseCase @Inject constructor() : IsWhitelistedBridgeUriUseCaseType {

    override fun invoke(params: IsWhitelistedBridgeUriUseCaseType.Params): Boolean {
        val scheme = params.uri.scheme?.lowercase()
        val host = params.uri.host?.lowercase() ?: return false
        val secureEnough = scheme == "https" || (params.allowInsecure && scheme == "http")
        return secureEnough && params.safeDomains.any { domain ->
            val safe = domain.lowercase()
            host == safe || host.endsWith(".$safe")
        }
    }
}
