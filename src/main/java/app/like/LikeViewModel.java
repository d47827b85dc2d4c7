/*
 * Fetches campaigns and reports them through the /earn calls. One shared callback handles every
 * reply, whether from a fetch, a done report or a skip, and each reply replaces the current
 * campaign. loadingData is set before each call and cleared in the callback, which runs on the
 * main thread. enabled gates only skipCampaign, not fetchCampaign.
 */
package app.like;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.AccountApi;
import app.account.ApiClient;
import app.account.UiNotifier;

import net.renvoria.App;
import net.renvoria.Campaign;
import net.renvoria.Data;
import net.renvoria.IGUser;
import net.renvoria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the campaign the user may act on next, of one type (2, posts to like, unless a subclass
 * sets another). Every /earn reply is the next campaign; one without a cid means none is left.
 * A reply without a body (a server error) is told as a failed call.
 */
public class LikeViewModel extends ViewModel {
    /**
     * Sent as the campaign type to earnType. FollowViewModel sets 1 in its constructor, after this
     * initializer runs.
     */
    public int type = 2;
    public final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    public final MutableLiveData<Campaign> campaignData = new MutableLiveData<>();
    /**
     * Mirrors campaignData's value so callers can read the current campaign directly.
     */
    public Campaign campaign;
    public boolean enabled;

    public final Callback<Campaign> callback = new Callback<Campaign>() {
        @Override
        public void onResponse(Call<Campaign> call, Response<Campaign> response) {
            if (response.body() == null) {
                // A null throwable is passed; onFailure never reads it.
                onFailure(call, null);
                return;
            }
            // Saved here, not by the observers: they see a stored reply again on every new view.
            if (response.body().getCoin() != null) App.saveCoin(response.body().getCoin());
            loadingData.setValue(false);
            resetCampaign(response.body());
        }

        @Override
        public void onFailure(Call<Campaign> call, Throwable t) {
            loadingData.setValue(false);
            UiNotifier.getInstance().showMessage(App.instance.getString(R.string.text_connection_error));
        }
    };

    /** Acting on campaigns is allowed only while the screen is resumed. */
    public void updateAccount(boolean enabled) {
        this.enabled = enabled;
    }

    public void fetchCampaign() {
        // App.getData must be non-null here.
        Data data = App.getData();
        loadingData.setValue(true);
        // igId is null when no photo-site user is linked and is passed on as null.
        ApiClient.getInstance().service.earnType(data.getUserId(), data.getToken(), igId(), type).enqueue(callback);
    }

    /** reason 1 reports the campaign done; any other reason skips it. */
    public void skipCampaign(String cid, int reason) {
        // Ignored while disabled: no loading state is set and no call is made.
        if (!enabled) return;
        Data data = App.getData();
        AccountApi service = ApiClient.getInstance().service;
        IGUser user = App.instance.getIgUser();
        loadingData.setValue(true);
        if (reason == 1) {
            // The done report also sends the linked user's picture address, or null when no user
            // is linked.
            service.earnDone(data.getUserId(), data.getToken(), igId(), cid, 1, user == null ? null : user.getProfilePicUrl()).enqueue(callback);
        } else {
            service.earnSkip(data.getUserId(), data.getToken(), igId(), cid, 1).enqueue(callback);
        }
    }

    public void resetCampaign(Campaign campaign) {
        this.campaign = campaign;
        campaignData.setValue(campaign);
    }

    /**
     * Returns null rather than throwing when no user is linked.
     */
    public String igId() {
        IGUser user = App.instance.getIgUser();
        return user == null ? null : user.getUserId();
    }
}
