package app.account2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.renvoria.ui.account.AccountFragment;

/**
 * Opens the store listing for this app through a market: URI, or its web page where no app takes
 * market links. It needs the activity for the package name.
 */
public final class RateAppClickListener implements View.OnClickListener {

    public final AccountFragment accountFragment;

    public RateAppClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.accountFragment;
        if (fragment.getActivity() != null) {
            try {
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
            } catch (ActivityNotFoundException e) {
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName())));
            }
        }
    }
}
