package ch.beekeeper.sdk.core.domains.files

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The files the app downloads, kept by the app (one record a URI) while it runs.
 */
@Singleton
class FileRepository @Inject constructor() {

    private val downloads = BehaviorSubject.createDefault(emptyList<FileDownloadRealmModel>())

    fun getFileDownload(uri: String): Maybe<FileDownloadRealmModel> =
        Maybe.fromCallable { downloads.value!!.firstOrNull { it.uri.toString() == uri } }

    /**
     * Keeps a new, running download; it replaces a record of the same URI.
     */
    fun createFileDownload(
        uri: Uri,
        downloadManagerId: Long,
        fileName: String,
        mimeType: String?,
        tag: String?,
    ): Single<FileDownloadRealmModel> = Single.fromCallable {
        FileDownloadRealmModel(uri, downloadManagerId, fileName, mimeType, tag).also { download ->
            update { list -> list.filterNot { it.uri.toString() == uri.toString() } + download }
        }
    }

    /**
     * Each new state of the download; completes when its record is deleted.
     */
    fun getObservableFileDownload(downloadManagerId: Long): Observable<FileDownloadRealmModel> =
        downloads
            .map { list -> list.filter { it.downloadManagerId == downloadManagerId } }
            .takeWhile { it.isNotEmpty() }
            .map { it.first() }
            .distinctUntilChanged()

    fun getRunningFileDownloads(): List<FileDownloadRealmModel> = downloads.value!!.filter { it.isDownloading }

    fun updateFileDownload(download: FileDownloadRealmModel) {
        update { list -> list.map { if (it.downloadManagerId == download.downloadManagerId) download else it } }
    }

    fun deleteFileDownload(downloadManagerId: Long) {
        update { list -> list.filterNot { it.downloadManagerId == downloadManagerId } }
    }

    @Synchronized
    private fun update(change: (List<FileDownloadRealmModel>) -> List<FileDownloadRealmModel>) {
        downloads.onNext(change(downloads.value!!))
    }
}
