/*
 * Suspends until all given jobs finish, then calls syncReadPostsInfo once; an empty list skips
 * both.
 */
package ch.beekeeper.sdk.ui.fragments

import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

internal suspend fun StreamFragment.markPostsAsReadAndSync(jobs: List<Job>) {
    if (jobs.isEmpty()) return
    jobs.joinAll()
    syncReadPostsInfo()
}
