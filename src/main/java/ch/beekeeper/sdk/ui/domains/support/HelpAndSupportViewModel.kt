/*
 * Holds the support form's state for the Compose screen and calls SupportRepository. The contact
 * fills the read-only name and email once. Each picked file is copied to the cache and uploaded.
 * Submit sends the trimmed texts together with the URLs of the attachments still shown. Removing
 * an attachment only hides it, and hidden ones count neither for validity nor for sending.
 */
package ch.beekeeper.sdk.ui.domains.support

import android.app.Application
import android.net.Uri
import android.text.format.Formatter
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException
import ch.beekeeper.sdk.core.domains.support.SupportRepository
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.domains.support.uimodel.SupportAttachmentUIModel
import ch.beekeeper.sdk.ui.domains.support.uimodel.SupportAttachmentUIModels
import ch.beekeeper.sdk.ui.utils.compose.MutableTextFieldState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLConnection
import java.util.UUID
import javax.inject.Inject

/**
 * The help and support form: the sender (the signed-in user), subject, description and
 * attachments. Each attachment is uploaded when added; one the tenant refuses stays invalid, and
 * the form can't be sent until it is removed.
 */
class HelpAndSupportViewModel @Inject constructor(
    private val application: Application,
    private val supportRepository: SupportRepository,
) : ViewModel() {

    val name = MutableTextFieldState("", readOnly = true)
    val email = MutableTextFieldState("", readOnly = true)
    val subject = MutableTextFieldState("", isValid = String::isNotBlank)
    val description = MutableTextFieldState("", isValid = String::isNotBlank)

    /**
     * Replaced with a new value on each change and never mutated, so Compose sees every update.
     */
    var attachments by mutableStateOf(SupportAttachmentUIModels(emptyList()))
        private set

    /**
     * Recomputed on each read. An invalid attachment that has been removed no longer blocks
     * sending.
     */
    val isFormValid: Boolean
        get() = subject.text.isNotBlank() && description.text.isNotBlank() &&
            attachments.data.none { it.isVisible && !it.isValid }

    private val disposables = CompositeDisposable()

    /**
     * On error only a log entry is written, and name and email stay empty.
     */
    init {
        disposables.add(
            supportRepository.getContact().observeOn(AndroidSchedulers.mainThread()).subscribe({
                name.text = it.displayName.orEmpty()
                email.text = it.email.orEmpty()
            }, ::logException),
        )
    }

    /**
     * Copies the file at [uri] into the app and uploads it; completes once it is listed.
     */
    fun addAttachment(uri: Uri, fileName: String): Completable = Single.fromCallable {
        val id = UUID.randomUUID().toString()
        // Each copy gets its own folder named by a fresh random id, so two picked files with the
        // same name don't overwrite each other.
        val file = File(application.cacheDir, "support/$id/$fileName")
        file.parentFile!!.mkdirs()
        // A null stream from the resolver throws here, and fromCallable turns that into the
        // Completable's error.
        application.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        // The resolver's type is tried first, then a guess from the file name, then
        // application/octet-stream.
        val mimeType = application.contentResolver.getType(uri)
            ?: URLConnection.guessContentTypeFromName(fileName)
            ?: "application/octet-stream"
        SupportAttachmentUIModel(
            localPath = file.toPath(),
            mimeType = mimeType,
            downloadUrl = Uri.EMPTY,
            id = id,
            fileSize = Formatter.formatShortFileSize(application, file.length()),
        )
    }
        .subscribeOn(Schedulers.io())
        .flatMap { attachment ->
            supportRepository.uploadAttachment(attachment.fileName, attachment.mimeType, attachment.localPath.toFile().readBytes())
                .map { attachment.copy(downloadUrl = Uri.parse(it)) }
                .onErrorResumeNext { error ->
                    if (error is BeekeeperServiceException && error.isBadRequest()) {
                        // A bad-request answer keeps the attachment but marks it invalid, so it is
                        // listed and blocks the form. Any other error fails the Completable, and
                        // nothing is added.
                        Single.just(attachment.copy(isValid = false))
                    } else {
                        Single.error(error)
                    }
                }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { attachments = SupportAttachmentUIModels(attachments.data + it) }
        .ignoreElement()

    /**
     * Hides the attachment (its row animates out) and drops its copy.
     */
    fun removeAttachment(id: String) {
        // An unknown id deletes no file and leaves every entry as it was.
        attachments.data.firstOrNull { it.id == id }?.localPath?.toFile()?.delete()
        attachments = SupportAttachmentUIModels(attachments.data.map { if (it.id == id) it.copy(isVisible = false) else it })
    }

    /**
     * Name and email are sent as they were loaded. Hidden attachments are left out, and the rest
     * go as their download URL strings.
     */
    fun submit(): Completable = supportRepository.sendRequest(
        SupportRepository.SupportRequest(
            name = name.text,
            email = email.text,
            subject = subject.text.trim(),
            description = description.text.trim(),
            attachments = attachments.data.filter { it.isVisible }.map { it.downloadUrl.toString() },
        ),
    ).observeOn(AndroidSchedulers.mainThread())

    override fun onCleared() {
        // Only the contact subscription is held here; the Completables from addAttachment and
        // submit belong to whoever subscribes to them.
        disposables.dispose()
    }
}
