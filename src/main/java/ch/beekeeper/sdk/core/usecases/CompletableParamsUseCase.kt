/*
 * Base for use cases that take parameters and return an Rx Completable.
 */
package ch.beekeeper.sdk.core.usecases

import io.reactivex.Completable

abstract class CompletableParamsUseCase<P> {

    protected abstract fun buildUseCase(params: P): Completable

    operator fun invoke(params: P): Completable = buildUseCase(params)
}
