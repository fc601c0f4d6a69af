package ch.beekeeper.sdk.core.utils.extensions

import ch.beekeeper.sdk.core.utils.Optional
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The value, or an empty [Optional] when this completes without one.
 */
fun <T : Any> Maybe<T>.toOptional(): Single<Optional<T>> =
    map { Optional<T>(it) }.toSingle(Optional(null))
