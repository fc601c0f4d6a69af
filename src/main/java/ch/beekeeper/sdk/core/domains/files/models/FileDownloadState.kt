/*
 * The states of a download record; only DOWNLOADING still changes.
 */
package ch.beekeeper.sdk.core.domains.files.models

enum class FileDownloadState {
    DOWNLOADING,
    FINISHED,
    FAILED,
}
