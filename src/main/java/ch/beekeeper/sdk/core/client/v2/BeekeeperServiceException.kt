package ch.beekeeper.sdk.core.client.v2

import java.io.IOException

/**
 * The tenant answered with an error; [message] is the error text it sent.
 */
class BeekeeperServiceException(val statusCode: Int, message: String?) : IOException(message) {

    fun isBadRequest(): Boolean = statusCode == 400
}
