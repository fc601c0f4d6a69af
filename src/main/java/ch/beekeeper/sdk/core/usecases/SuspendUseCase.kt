/*
 * Base for suspend use cases without parameters; invoke runs buildUseCase on the injected
 * dispatcher, and the caller resumes on its own context.
 */
package ch.beekeeper.sdk.core.usecases

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class SuspendUseCase<R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract suspend fun buildUseCase(): R

    suspend operator fun invoke(): R = withContext(dispatcher) { buildUseCase() }
}
