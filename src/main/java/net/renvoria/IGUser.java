package net.renvoria;

/**
 * The photo-site account linked to the app (Gson).
 */
public class IGUser {
    private String userId;
    private String username;
    private String profilePicUrl;

    public IGUser(String userId, String username, String profilePicUrl) {
        this.userId = userId;
        this.username = username;
        this.profilePicUrl = profilePicUrl;
    }

    public String getUserId() { return userId; }
    public String getUsername() { return username; }
    public String getProfilePicUrl() { return profilePicUrl; }
}
