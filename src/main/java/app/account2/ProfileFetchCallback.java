package app.account2;

import app.account.UiNotifier;

import f.a0;

import net.renvoria.App;
import net.renvoria.Data;
import net.renvoria.MainActivity;
import net.renvoria.ui.account.AccountFragment;

/**
 * Handles the server reply carrying a toast message and a coin balance. A failed call is only
 * logged and never retried.
 */
public class ProfileFetchCallback implements f.f_2<Data> {

    public final AccountFragment accountFragment;

    public ProfileFetchCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // f.f_2
    public void a(f.d_2<Data> call, Throwable t) {
        t.printStackTrace();
    }

    @Override // f.f_2
    public void b(f.d_2<Data> call, a0<Data> response) {
        Data data = response.b;
        if (data != null) {
            if (data.getToast() != null) {
                UiNotifier.getInstance().showToast(data.getToast());
            }
            if (data.getCoin() != null) {
                // The coin balance is saved even when the fragment is detached. Only the on-screen
                // counter needs the activity.
                App.saveCoin(data.getCoin());
                if (this.accountFragment.getActivity() == null) {
                    return;
                }
                ((MainActivity) this.accountFragment.getActivity()).updateCoinView();
            }
        }
    }
}
