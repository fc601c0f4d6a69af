package ch.beekeeper.sdk.core.authentication;

import ch.beekeeper.sdk.core.authentication.model.UserCredentials;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The session of the signed-in account, read from the account kept in {@link UserPreferences}.
 */
@Singleton
public class UserSession {

    private final UserPreferences preferences;

    @Inject
    public UserSession(UserPreferences preferences) {
        this.preferences = preferences;
    }

    public UserCredentials getUserCredentials() {
        return preferences.getUserCredentials();
    }

    public boolean isAuthenticated() {
        return getUserCredentials().getHasToken();
    }
}
