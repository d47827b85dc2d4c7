package app.account2;

import android.view.View;

import androidx.appcompat.app.AlertController;

import net.renvoria.R;
import net.renvoria.ui.account.AccountFragment;

/**
 * Asks for confirmation before logging out. Nothing is cleared until the positive button is
 * pressed.
 */
public final class LogoutDialogClickListener implements View.OnClickListener {

    public final AccountFragment accountFragment;

    public LogoutDialogClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AccountFragment accountFragment = this.accountFragment;
        // A dialog cannot be attached to an activity that is gone or finishing, so the click does
        // nothing then.
        if (accountFragment.getActivity() == null || accountFragment.getActivity().isFinishing()) {
            return;
        }
        // Confirmation dialog: title, message, "OK" button that logs out, cancel button without action
        a.b.k.g.a_2 builder = new a.b.k.g.a_2(accountFragment.getActivity());
        builder.a_4.d = accountFragment.getString(R.string.title_confirm);
        AlertController.b_2 params = builder.a_4;
        params.f = accountFragment.getString(R.string.text_confirm_logout);
        params.g = "OK";
        params.h = new LogoutConfirmListener(accountFragment);
        params.i = accountFragment.getString(R.string.title_cancel);
        params.j = null;
        builder.c();
    }
}
