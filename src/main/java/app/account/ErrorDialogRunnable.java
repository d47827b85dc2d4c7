/*
 * Shows an alert dialog with the given message, a title taken from string resources, and an OK
 * button. It builds and shows a dialog, so it has to run on the UI thread, for example posted by a
 * UiNotifier.
 */
package app.account;

import android.app.AlertDialog;

import net.renvoria.R;

public final class ErrorDialogRunnable implements Runnable {
    public final UiNotifier request;
    public final String message;

    public ErrorDialogRunnable(UiNotifier request, String message) {
        this.request = request;
        this.message = message;
    }

    @Override
    public final void run() {
        UiNotifier request = this.request;
        String message = this.message;
        AlertDialog.Builder builder = new AlertDialog.Builder(request.activityRef.get());
        String title = request.activityRef.get().getString(R.string.title_message);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means OK only closes the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
