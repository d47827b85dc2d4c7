/*
 * Shares the app's store link through the system chooser. When the app's data is loaded, it also
 * reports the share to the server with the user's ID and token. The server's reply goes to
 * ProfileFetchCallback, so any coin update depends on that request and not on what the user picks
 * in the chooser.
 */
package app.account2;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.account.ApiClient;

import net.renvoria.App;
import net.renvoria.Data;
import net.renvoria.ui.account.AccountFragment;

public final class ShareAppClickListener implements View.OnClickListener {

    public final AccountFragment accountFragment;

    public ShareAppClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountFragment accountFragment = this.accountFragment;
        Data data = App.getData();
        // Before the app's data has loaded there is nobody to credit, so only the chooser opens.
        if (data != null) {
            String token = data.getToken();
            String userId = data.getUserId();
            ApiClient instance = ApiClient.getInstance();
            // The request is queued asynchronously before the chooser opens, and it is sent
            // whether or not a share target is picked.
            instance.service.share(userId, token).enqueue(new ProfileFetchCallback(accountFragment));
        }
        // Without an activity nothing can be started, but the server request above has still been
        // sent.
        if (accountFragment.getActivity() != null) {
            FragmentActivity activity = accountFragment.getActivity();
            // Share intent with the calling package and activity extras, as a share-intent builder sets them
            ComponentName componentName = activity.getComponentName();
            Intent intent = new Intent().setAction("android.intent.action.SEND");
            Intent putExtra = intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
            Intent putExtra2 = putExtra.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
            Intent putExtra3 = putExtra2.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            Intent putExtra4 = putExtra3.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            // The chosen share target opens as its own document in recents.
            Intent addFlags = putExtra4.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // The plain-text type lets text-sharing apps appear in the chooser.
            addFlags.setType("text/plain");
            StringBuilder sb = new StringBuilder();
            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append(accountFragment.getActivity().getPackageName());
            // The shared text is the store page URL built from this app's package name.
            Intent putExtra5 = addFlags.putExtra("android.intent.extra.TEXT", (CharSequence) sb.toString());
            if ("android.intent.action.SEND_MULTIPLE".equals(putExtra5.getAction())) {
                putExtra5.setAction("android.intent.action.SEND");
                putExtra5.removeExtra("android.intent.extra.STREAM");
            }
            // createChooser makes the picker show even if the user has set a default share app.
            activity.startActivity(Intent.createChooser(putExtra5, "Share App"));
        }
    }
}
