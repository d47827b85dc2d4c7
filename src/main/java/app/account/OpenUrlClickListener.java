/*
 * A dialog click handler that opens the stored URL with a VIEW intent started from the
 * LoginActivity, whichever button was pressed.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.renvoria.LoginActivity;

public final class OpenUrlClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final String url;

    public OpenUrlClickListener(LoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        String url = this.url;
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
