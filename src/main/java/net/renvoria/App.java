/*
 * Holds process-wide state. onCreate sets the static instance, the theme and the Picasso
 * singleton, and loads the linked user into currentUser. The login reply lives only in memory. The
 * user id, token, coin, purchase tokens and linked user are kept in the app preferences file.
 * Static helpers read and write those preferences, and every read defaults to an empty string.
 */
package net.renvoria;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * The application: keeps the login reply, the coin balance, the linked photo-site user and the
 * stored preferences (data5 = the site's cookie, data6 = the site's user agent, a pack id = the
 * token of a purchase still to verify). Strings read here are never null.
 */
public class App extends Application {
    public static App instance;
    /**
     * Reassigned in onCreate, so observers must subscribe after that to see later posts.
     */
    public static MutableLiveData<IGUser> currentUser = new MutableLiveData<>();
    /**
     * Null until setData runs, and reset to null on every process start in onCreate.
     */
    private static Data data;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        data = null;
        // Android gives the application context the system's default theme, not the manifest's.
        setTheme(R.style.AppTheme);
        // Picasso's own provider doesn't run under every host, so the singleton is set here once.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // kept from an earlier start in this process
        }
        // Starts with the stored user, or null when none is stored.
        currentUser = new MutableLiveData<>(getIgUser());
    }

    public static SharedPreferences prefs() {
        return instance.getSharedPreferences("app", MODE_PRIVATE);
    }

    public static Data getData() {
        return data;
    }

    /** Keeps the login reply, its user id and token for the next start, and its balance. */
    public static void setData(Data loginData) {
        data = loginData;
        // loginData must be non-null. apply writes to disk in the background, while reads see the
        // new values at once.
        prefs().edit().putString("userId", loginData.getUserId()).putString("token", loginData.getToken()).apply();
        if (loginData.getCoin() != null) saveCoin(loginData.getCoin());
    }

    public static String getFeatureKey() {
        return data == null || data.getKey() == null ? "" : data.getKey();
    }

    public static String getLoginUrl() {
        return data == null || data.getLoginUrl() == null ? "" : data.getLoginUrl();
    }

    public static String getCoin() {
        return readPref("coin");
    }

    public static void saveCoin(String coin) {
        savePref("coin", coin);
    }

    public static String readPref(String key) {
        return prefs().getString(key, "");
    }

    public static void savePref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Purchase tokens share the preference file with the other keys and are keyed by the pack id
     * alone.
     */
    public static String readPurchase(String sku) {
        return readPref(sku);
    }

    public static void savePurchase(String sku, String token) {
        savePref(sku, token);
    }

    public IGUser getIgUser() {
        // An empty stored value makes Gson return null, so an unlinked user reads as null.
        return new Gson().fromJson(readPref("igUser"), IGUser.class);
    }

    /** Stores the linked user, or forgets it when given null. */
    public void saveIgUser(IGUser user) {
        savePref("igUser", user == null ? "" : new Gson().toJson(user));
        // postValue lets callers on any thread publish, such as UserDataCallback on its OkHttp
        // thread. Observers receive the value later on the main thread.
        currentUser.postValue(user);
    }
}
