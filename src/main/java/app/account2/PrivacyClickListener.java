/*
 * Opens the privacy page in whatever app handles web links.
 */
package app.account2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.renvoria.R;
import net.renvoria.ui.account.AccountFragment;

public final class PrivacyClickListener implements View.OnClickListener {

    public final AccountFragment accountFragment;

    public PrivacyClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.accountFragment;
        // The URL comes from the host_url string resource formatted with "privacy" as its
        // argument, then goes out as a VIEW intent for the system to resolve.
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.getString(R.string.host_url, "privacy"))));
    }
}
