/*
 * Loads the signed-in user's campaigns through ApiClient and publishes the loading state, the list
 * and any messages as LiveData for CampaignFragment's observers. Callbacks arrive on the main
 * thread, so setValue is used directly.
 */
package app.campaign;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.account.ApiClient;

import net.renvoria.App;
import net.renvoria.Campaign;
import net.renvoria.Data;
import net.renvoria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's own campaigns, loaded from /campaign when the model is made and on every
 * refreshList(). A message from the reply, or a failed call, goes to messageLiveData.
 */
public class CampaignViewModel extends ViewModel {
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Campaign>> campaignsLiveData = new MutableLiveData<>();

    public CampaignViewModel() {
        refreshList();
    }

    public void refreshList() {
        // App.getData must be non-null. The constructor calls this method, so the model must only
        // be created after login.
        Data data = App.getData();
        // setValue needs the main thread, so refreshList must be called from it.
        loadingLiveData.setValue(true);
        ApiClient.getInstance().service.campaign(data.getUserId(), data.getToken()).enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                loadingLiveData.setValue(false);
                Data reply = response.body();
                // A reply without a body, such as one with a non-2xx status, is shown as a
                // connection error, and the list is left as it was.
                if (reply == null) {
                    messageLiveData.setValue(App.instance.getString(R.string.text_connection_error));
                    return;
                }
                if (reply.getAlert() != null) messageLiveData.setValue(reply.getAlert());
                // One reply may carry both an alert and a list. A reply without a list keeps the
                // last one shown.
                if (reply.getCampaigns() != null) campaignsLiveData.setValue(reply.getCampaigns());
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                loadingLiveData.setValue(false);
                messageLiveData.setValue(App.instance.getString(R.string.text_connection_error));
            }
        });
    }
}
