/*
 * Holds the single UserListener that UserDataCallback calls after saving a user. Setting a new
 * listener replaces the old one, and null means nobody is told.
 */
package app.account;

import net.renvoria.IGUser;

/**
 * Hands a freshly loaded photo-site user to the one listener that waits for it.
 */
public class UserManager {
    public static UserManager instance;
    public UserListener listener;

    public static UserManager getInstance() {
        if (instance == null) instance = new UserManager();
        return instance;
    }

    public interface UserListener {
        void onUserLoaded(IGUser user);
    }
}
