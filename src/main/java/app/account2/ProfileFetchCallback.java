/*
 * Handles the server's answer to the share request. Any toast text it carries is shown, and any
 * coin count is saved and pushed to the main screen's coin view; failures are only logged.
 */
package app.account2;

import app.account.UiNotifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.renvoria.App;
import net.renvoria.Data;
import net.renvoria.MainActivity;
import net.renvoria.ui.account.AccountFragment;

public class ProfileFetchCallback implements Callback<Data> {

    public final AccountFragment accountFragment;

    public ProfileFetchCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<Data> call, Throwable t) {
        t.printStackTrace();
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<Data> call, Response<Data> response) {
        Data data = response.body();
        // A null body, as Retrofit gives for an error status, leaves everything unchanged.
        if (data != null) {
            if (data.getToast() != null) {
                UiNotifier.getInstance().showToast(data.getToast());
            }
            if (data.getCoin() != null) {
                App.saveCoin(data.getCoin());
                // The coin count is saved even after the fragment has detached; only the view
                // update needs the activity.
                if (this.accountFragment.getActivity() == null) {
                    return;
                }
                ((MainActivity) this.accountFragment.getActivity()).updateCoinView();
            }
        }
    }
}
