package ch.beekeeper.sdk.core.domains.artifacts

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The tenant's artifacts. The artifact screen is given it; nothing reads one yet.
 */
@Singleton
class ArtifactRepository @Inject constructor()
