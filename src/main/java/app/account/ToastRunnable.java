/*
 * Shows the message in a short Toast when run, using the application object, and is meant to be
 * posted to the main thread.
 */
package app.account;

import android.widget.Toast;

import net.renvoria.App;

public final class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        // The application context means no activity is needed.
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
    }
}
