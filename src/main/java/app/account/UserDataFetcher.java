package app.account;

import android.util.Log;

import d.a0;
import d.c0;
import d.d0;

import net.renvoria.Data;

/**
 * Builds a GET request carrying the cookie and agent headers and hands it, with a
 * UserDataCallback, to the call.
 */
public final class UserDataFetcher implements Runnable {
    public final UserManager store;
    public final Data data;
    public final String userId;
    public final String cookie;

    public UserDataFetcher(UserManager store, Data data, String userId, String cookie) {
        this.store = store;
        this.data = data;
        this.userId = userId;
        this.cookie = cookie;
    }

    @Override
    public final void run() {
        UserManager store = this.store;
        Data data = this.data;
        String userId = this.userId;
        String cookie = this.cookie;
        d.i call;
        UserDataCallback callback;
        try {
            // userId fills the format string's placeholder.
            String url = String.format(data.getIgInfoUrl(), userId);
            String igAgent = data.getIgAgent();
            Log.v("getUserData", userId + " " + url + " " + igAgent);
            a0 client = new a0();
            d0.a_2 builder = new d0.a_2();
            builder.f(url);
            builder.d("GET", null);
            builder.c.a("Cookie", cookie);
            builder.c.a("User-Agent", igAgent);
            call = client.a(builder.a());
            callback = new UserDataCallback(store);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Failures here are only printed.
        try {
            ((c0) call).a(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
