/*
 * OkHttp callback that parses the photo site's user-info reply into an IGUser. It stores the user
 * through App, which also posts it to currentUser, and then tells UserManager's listener. It runs
 * on an OkHttp background thread, so the listener is called off the main thread.
 */
package app.account;

import java.io.IOException;

import net.renvoria.App;
import net.renvoria.IGUser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the photo site's user-info answer into the linked IGUser, saves it and tells the
 * UserManager's listener. An answer without a user links nobody.
 */
public final class UserDataCallback implements Callback {
    public final UserManager store;

    public UserDataCallback(UserManager store) {
        this.store = store;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Non-200 replies are dropped without notice; nothing is saved or reported.
        if (response.code() != 200 || response.body() == null) return;
        try {
            // pk and username are required: a missing one throws JSONException and nothing is
            // saved. A missing picture gives an empty string.
            JSONObject user = new JSONObject(response.body().string()).getJSONObject("user");
            IGUser igUser = new IGUser(user.getString("pk"), user.getString("username"), user.optString("profile_pic_url"));
            App.instance.saveIgUser(igUser);
            if (store.listener != null) store.listener.onUserLoaded(igUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
