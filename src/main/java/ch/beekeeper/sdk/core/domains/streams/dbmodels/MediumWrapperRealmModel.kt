package ch.beekeeper.sdk.core.domains.streams.dbmodels

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUpload

/**
 * The image of a comment being written: where it shows from ([uri]), its [upload] while it runs
 * and the [medium] it is on the server once uploaded.
 */
data class MediumWrapperRealmModel(
    val uri: Uri,
    val upload: FileUpload? = null,
    val medium: MediumRealmModel? = null,
)
