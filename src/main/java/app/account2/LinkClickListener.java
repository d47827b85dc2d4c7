/*
 * Opens the link screen from the account page when the button is tapped. It does nothing if the
 * fragment has no live activity.
 */
package app.account2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import net.renvoria.LinkActivity;
import net.renvoria.ui.account.AccountFragment;

public final class LinkClickListener implements View.OnClickListener {

    public final AccountFragment accountFragment;

    public LinkClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.accountFragment;
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LinkActivity.class);
        // CLEAR_TOP closes any screens above an existing link screen in the task and brings it
        // forward instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }
}
