/*
 * Gives a profile's display name as a Localizable, or Localizable.EMPTY when the name is null.
 */
package ch.beekeeper.sdk.ui.domains.profiles

import ch.beekeeper.sdk.core.domains.profiles.models.SimpleProfile
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable

fun SimpleProfile.getLocalizableName(): Localizable = displayName?.toLocalizable() ?: Localizable.EMPTY
