/*
 * Reads the tenant's primary and link colours from resources once, in the constructor, and keeps
 * them with a Compose palette built from the primary colour. As a singleton, it gives every screen
 * the same values.
 */
package ch.beekeeper.sdk.ui.config;

import android.content.Context;
import androidx.core.content.ContextCompat;
import ch.beekeeper.sdk.ui.R;
import ch.beekeeper.sdk.ui.theme.compose.ComposeModernTenantColors;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The tenant's brand colours, for views and for Compose.
 */
@Singleton
public class BeekeeperColors {

    private final int primary;
    private final int link;
    private final ComposeModernTenantColors composeModernTenantColors;

    /**
     * Resources are read with the context given here, so the colours stay those of that moment for
     * the object's lifetime.
     */
    @Inject
    public BeekeeperColors(Context context) {
        primary = ContextCompat.getColor(context, R.color.cl_primary);
        link = ContextCompat.getColor(context, R.color.cl_link);
        composeModernTenantColors = new ComposeModernTenantColors(primary);
    }

    public int getPrimary() {
        return primary;
    }

    /**
     * The colour of links and dialog buttons.
     */
    public int getLink() {
        return link;
    }

    public ComposeModernTenantColors getComposeModernTenantColors() {
        return composeModernTenantColors;
    }
}
