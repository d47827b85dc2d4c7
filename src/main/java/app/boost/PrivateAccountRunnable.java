/*
 * Shows the private-account alert for a profile target; FetchCallback posts it to the UI thread
 * when parsing finds the account private.
 */
package app.boost;

import app.account.UiNotifier;

import net.renvoria.R;
import net.renvoria.ui.boost.BoostFragment;

public final class PrivateAccountRunnable implements Runnable {

    public final BoostFragment boostFragment;

    public PrivateAccountRunnable(BoostFragment boostFragment) {
        this.boostFragment = boostFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BoostFragment fragment = this.boostFragment;
        UiNotifier.getInstance().showAlert(fragment.getString(R.string.text_private_account));
    }
}
