package ch.beekeeper.sdk.core.domains.files.usecases

import javax.inject.Inject

/**
 * On a freemium tenant, marks an uploaded file that is not used for deletion.
 */
class MarkFileForDeletionForFreemiumAccount @Inject constructor()
