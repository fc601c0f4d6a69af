package ch.beekeeper.sdk.core.domains.files.workers

import android.app.DownloadManager
import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Brings the records of running downloads up to date with DownloadManager.
 */
class FileDownloadWorker @Inject constructor(
    private val fileRepository: FileRepository,
    private val fileDownloadUtils: FileDownloadUtils,
) {

    /**
     * One pass over the running downloads (their state and progress); true while some still run.
     * A download DownloadManager no longer knows has failed.
     */
    fun doWork(): Boolean {
        fileRepository.getRunningFileDownloads().forEach { download ->
            val status = fileDownloadUtils.getStatus(download.downloadManagerId)
            val state = when (status?.status) {
                DownloadManager.STATUS_SUCCESSFUL -> FileDownloadState.FINISHED
                DownloadManager.STATUS_FAILED, null -> FileDownloadState.FAILED
                else -> FileDownloadState.DOWNLOADING
            }
            val progress = status?.progressPercentage ?: download.downloadProgressPercentage
            val updated = download.copy(state = state, localUri = status?.localUri, downloadProgressPercentage = progress)
            if (updated != download) fileRepository.updateFileDownload(updated)
        }
        return fileRepository.getRunningFileDownloads().isNotEmpty()
    }

    /**
     * Runs the worker every [POLL_INTERVAL_MS] while downloads run; starting it again while it
     * runs does nothing.
     */
    @Singleton
    class Starter @Inject constructor(
        private val worker: FileDownloadWorker,
        private val schedulerProvider: SchedulerProvider,
    ) {
        private var polling: Disposable? = null

        @Synchronized
        fun start() {
            if (polling != null) return
            polling = Observable.interval(0, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS, schedulerProvider.io())
                .takeWhile { poll() }
                .subscribe({}, { error ->
                    logException(error)
                    synchronized(this) { polling = null }
                })
        }

        @Synchronized
        private fun poll(): Boolean = worker.doWork().also { running -> if (!running) polling = null }
    }

    private companion object {
        const val POLL_INTERVAL_MS = 500L
    }
}
