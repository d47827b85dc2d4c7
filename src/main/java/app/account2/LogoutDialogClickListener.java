/*
 * Handles the logout button by showing a confirmation dialog. Only its confirm button goes on to
 * LogoutConfirmListener, which does the actual logout.
 */
package app.account2;

import android.view.View;

import android.app.AlertDialog;

import net.renvoria.R;
import net.renvoria.ui.account.AccountFragment;

public final class LogoutDialogClickListener implements View.OnClickListener {

    public final AccountFragment accountFragment;

    public LogoutDialogClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountFragment accountFragment = this.accountFragment;
        // A dialog needs a live activity as its context, so the tap is ignored while the fragment
        // is detached or its activity is closing.
        if (accountFragment.getActivity() == null || accountFragment.getActivity().isFinishing()) {
            return;
        }
        // Confirmation dialog: title, message, "OK" button that logs out, cancel button without action
        AlertDialog.Builder builder = new AlertDialog.Builder(accountFragment.getActivity());
        builder.setTitle(accountFragment.getString(R.string.title_confirm));
        builder.setMessage(accountFragment.getString(R.string.text_confirm_logout));
        builder.setPositiveButton("OK", new LogoutConfirmListener(accountFragment));
        // With a null listener, cancel only dismisses the dialog.
        builder.setNegativeButton(accountFragment.getString(R.string.title_cancel), null);
        builder.show();
    }
}
