/*
 * Base for use cases that take parameters and return an Rx Single.
 */
package ch.beekeeper.sdk.core.usecases

import io.reactivex.Single

abstract class SingleParamsUseCase<P, R> {

    protected abstract fun buildUseCase(params: P): Single<R>

    operator fun invoke(params: P): Single<R> = buildUseCase(params)
}
