package app.boost;

import app.account.UiNotifier;

import net.renvoria.R;

/**
 * Runs on the UI thread when the page request returns a non-200 status. It shows the not-supported
 * alert.
 */
public final class NotSupportedToastRunnable implements Runnable {

    public final FetchCallback profileCallback;

    public NotSupportedToastRunnable(FetchCallback customProfileCallback) {
        this.profileCallback = customProfileCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FetchCallback customProfileCallback = this.profileCallback;
        UiNotifier.getInstance().showAlert(customProfileCallback.boostFragment.getString(R.string.text_link_not_supported));
    }
}
