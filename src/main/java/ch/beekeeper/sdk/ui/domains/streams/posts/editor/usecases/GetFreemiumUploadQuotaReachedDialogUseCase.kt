package ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases

import javax.inject.Inject

/**
 * The dialog telling that a freemium tenant's upload quota is used up.
 */
class GetFreemiumUploadQuotaReachedDialogUseCase @Inject constructor()
