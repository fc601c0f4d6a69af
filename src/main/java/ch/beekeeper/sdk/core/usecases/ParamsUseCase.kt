package ch.beekeeper.sdk.core.usecases

/**
 * A use case that builds its result from [P].
 */
abstract class ParamsUseCase<P, R> {

    protected abstract fun buildUseCase(params: P): R

    operator fun invoke(params: P): R = buildUseCase(params)
}
