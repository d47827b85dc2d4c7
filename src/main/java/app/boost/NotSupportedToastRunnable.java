/*
 * Shows the link-not-supported alert, reaching the fragment's strings through the fetch callback
 * that posted it on the UI thread.
 */
package app.boost;

import app.account.UiNotifier;

import net.renvoria.R;

public final class NotSupportedToastRunnable implements Runnable {

    public final FetchCallback fetchCallback;

    public NotSupportedToastRunnable(FetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UiNotifier.getInstance().showAlert(fetchCallback.boostFragment.getString(R.string.text_link_not_supported));
    }
}
