package ch.beekeeper.sdk.core.domains.files

import android.net.Uri
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUpload
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The files the app downloads (one record a URI) and uploads, kept by the app while it runs.
 */
@Singleton
class FileRepository @Inject constructor(private val client: BeekeeperClient) {

    private val downloads = BehaviorSubject.createDefault(emptyList<FileDownloadRealmModel>())

    private val uploads = BehaviorSubject.createDefault(emptyList<FileUpload>())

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

    /**
     * The downloads tagged [tag], again on each change.
     */
    fun getObservableFileDownloads(tag: String): Observable<List<FileDownloadRealmModel>> =
        downloads.map { list -> list.filter { it.tag == tag } }.distinctUntilChanged()

    fun getRunningFileDownloads(): List<FileDownloadRealmModel> = downloads.value!!.filter { it.isDownloading }

    fun updateFileDownload(download: FileDownloadRealmModel) {
        update { list -> list.map { if (it.downloadManagerId == download.downloadManagerId) download else it } }
    }

    fun deleteFileDownload(downloadManagerId: Long) {
        update { list -> list.filterNot { it.downloadManagerId == downloadManagerId } }
    }

    /**
     * Sends the file of [upload] (its [bytes], read when it starts) to the tenant. The record
     * follows: finished (with the file the server made), or failed; an upload whose record was
     * deleted meanwhile stays deleted.
     */
    fun uploadFile(upload: FileUpload, fileName: String, mimeType: String?, bytes: () -> ByteArray): Completable =
        Single.fromCallable(bytes)
            .flatMap { client.upload<JsonObject>("files/${upload.usageType.name.lowercase()}", fileName, mimeType, it) }
            .doOnSuccess { storeFileUpload(upload.finished(it["id"].asInt, it["url"].asString)) }
            .doOnError { storeFileUpload(upload.withState(FileUpload.State.FAILED, null)) }
            .ignoreElement()

    fun getFileUpload(id: String): Single<FileUpload> =
        Single.fromCallable { uploads.value!!.first { it.id == id } }

    /**
     * The uploads [ids] that are kept, again on each change.
     */
    fun getObservableFileUploads(ids: List<String>): Observable<List<FileUpload>> =
        uploads.map { list -> list.filter { it.id in ids } }.distinctUntilChanged()

    /**
     * Keeps [upload] in place of the record of its id, if there is one; else adds it when [add].
     */
    @Synchronized
    fun storeFileUpload(upload: FileUpload, add: Boolean = false) {
        val list = uploads.value!!
        when {
            list.any { it.id == upload.id } -> uploads.onNext(list.map { if (it.id == upload.id) upload else it })
            add -> uploads.onNext(list + upload)
        }
    }

    /**
     * Tells the server the uploaded file [fileId] is not used and may go.
     */
    fun markFileForDeletion(fileId: Int): Completable =
        client.post<JsonObject>("files/$fileId/mark_for_deletion").ignoreElement()

    @Synchronized
    fun deleteFileUpload(id: String) {
        uploads.onNext(uploads.value!!.filterNot { it.id == id })
    }

    @Synchronized
    private fun update(change: (List<FileDownloadRealmModel>) -> List<FileDownloadRealmModel>) {
        downloads.onNext(change(downloads.value!!))
    }
}
