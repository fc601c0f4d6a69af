package ch.beekeeper.sdk.core.domains.profiles

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The profile service of the signed-in account, as the post editor is given it.
 */
@Singleton
class ProfileServiceProvider @Inject constructor()
