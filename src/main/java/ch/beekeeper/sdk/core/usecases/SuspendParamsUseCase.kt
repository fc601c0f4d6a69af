package ch.beekeeper.sdk.core.usecases

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A use case that runs on [dispatcher]; [R] is its whole result, such as a `Result<T>`.
 */
abstract class SuspendParamsUseCase<P, R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract suspend fun buildUseCase(params: P): R

    suspend operator fun invoke(params: P): R = withContext(dispatcher) { buildUseCase(params) }
}
