package ch.beekeeper.sdk.ui.domains.files.models

/**
 * What a chat shows of a file attachment's download.
 */
sealed class FileAttachmentStatus {
    data class Downloading(val progress: Int) : FileAttachmentStatus()
    data object Downloaded : FileAttachmentStatus()
    data object Failed : FileAttachmentStatus()
}
