package ch.beekeeper.sdk.ui.authentication.usecases

import ch.beekeeper.sdk.core.usecases.ParamsUseCase
import ly.iterative.itly.Itly
import javax.inject.Inject

/**
 * Starts the tracking plan for the signed-in user, grouped by their tenant.
 */
class InitAnalyticsUseCase @Inject constructor() : ParamsUseCase<InitAnalyticsUseCase.Params, Unit>() {

    data class Params(val userId: String, val tenantFQDN: String)

    override fun buildUseCase(params: Params) {
        Itly.load()
        Itly.identify(params.userId)
        Itly.group(params.tenantFQDN)
    }
}
