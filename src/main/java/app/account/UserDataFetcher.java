/*
 * Builds a GET request for a profile-info URL made by putting the userId into a template from
 * Data, sends the given cookie and the agent from Data as headers, and enqueues it with a
 * UserDataCallback bound to the UserManager. Any exception while building the request is printed
 * and ends the fetch, so the callback never runs.
 */
package app.account;

import android.util.Log;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import net.renvoria.Data;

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
        Call call;
        UserDataCallback callback;
        try {
            // The userId fills the template's format slot, e.g. a template "a/%s/b" with "42"
            // gives "a/42/b".
            String url = String.format(data.getIgInfoUrl(), userId);
            String igAgent = data.getIgAgent();
            Log.v("getUserData", userId + " " + url + " " + igAgent);
            // A client created here has no interceptors, so the language and version headers from
            // HeaderInterceptor are not added.
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.method("GET", null);
            // A null cookie or agent makes addHeader throw, and the first catch then drops the
            // fetch.
            builder.addHeader("Cookie", cookie);
            builder.addHeader("User-Agent", igAgent);
            call = client.newCall(builder.build());
            callback = new UserDataCallback(store);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // enqueue returns at once, and the response reaches UserDataCallback on an OkHttp
            // worker thread.
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
