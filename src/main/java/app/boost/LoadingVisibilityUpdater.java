/*
 * Shows or hides the boost screen's loading indicator according to the flag given at construction.
 * When showing it, it also hides the soft keyboard.
 */
package app.boost;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.renvoria.R;
import net.renvoria.ui.boost.BoostFragment;

public final class LoadingVisibilityUpdater implements Runnable {

    public final BoostFragment boostFragment;
    /**
     * True shows the indicator; false hides it.
     */
    public final boolean visible;

    public LoadingVisibilityUpdater(BoostFragment boostFragment, boolean visible) {
        this.boostFragment = boostFragment;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BoostFragment fragment = this.boostFragment;
        if (this.visible) {
            // The keyboard is hidden while loading so it doesn't cover the indicator.
            fragment.rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            Activity activity = fragment.getActivity();
            if (!(activity == null || fragment.linkInput == null)) {
                // The keyboard is dismissed using the link input's window token. Without an
                // activity or input field this step is skipped, but the indicator still shows.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(fragment.linkInput.getWindowToken(), 0);
                    return;
                }
                return;
            }
            return;
        }
        // GONE also frees the indicator's layout space, not just its pixels.
        fragment.rootView.findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
