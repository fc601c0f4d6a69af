/*
 * Derives a shade scale from one tenant colour when constructed, computing each shade once with
 * generateShade. Equality and hashing use tenant500 alone, so two instances built from the same
 * colour are equal even though they are distinct objects.
 */
package ch.beekeeper.sdk.ui.theme.compose

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import ch.beekeeper.sdk.core.utils.colors.ColorShade
import ch.beekeeper.sdk.core.utils.colors.generateShade

/**
 * The tenant's brand colour and its shades. The default is the app's own brand colour.
 */
@Immutable
class ComposeModernTenantColors(val tenant500: Color = DEFAULT_TENANT_COLOR) {

    /**
     * Takes a packed ARGB int, the form in which Android colours are usually stored.
     */
    constructor(tenantArgb: Int) : this(Color(tenantArgb))

    val tenant25: Color = tenant500.generateShade(ColorShade.Shade25)
    val tenant50: Color = tenant500.generateShade(ColorShade.Shade50)
    val tenant100: Color = tenant500.generateShade(ColorShade.Shade100)
    val tenant200: Color = tenant500.generateShade(ColorShade.Shade200)
    val tenant300: Color = tenant500.generateShade(ColorShade.Shade300)
    val tenant400: Color = tenant500.generateShade(ColorShade.Shade400)
    val tenant600: Color = tenant500.generateShade(ColorShade.Shade600)
    val tenant700: Color = tenant500.generateShade(ColorShade.Shade700)
    val tenant800: Color = tenant500.generateShade(ColorShade.Shade800)
    val tenant900: Color = tenant500.generateShade(ColorShade.Shade900)

    /**
     * The shades are left out because they follow from tenant500.
     */
    override fun equals(other: Any?): Boolean = other is ComposeModernTenantColors && other.tenant500 == tenant500

    override fun hashCode(): Int = tenant500.hashCode()

    companion object {
        val DEFAULT_TENANT_COLOR = Color(0xFFF5A623)
    }
}

/**
 * The default instance, holding DEFAULT_TENANT_COLOR.
 */
val LocalModernTenantColorsDefault = ComposeModernTenantColors()
