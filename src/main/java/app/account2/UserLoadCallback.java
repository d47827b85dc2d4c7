/*
 * Redraws the account page whenever the user manager reports a loaded user; the user passed in is
 * not used here.
 */
package app.account2;

import app.account.UserManager;

import net.renvoria.IGUser;
import net.renvoria.ui.account.AccountFragment;

public final class UserLoadCallback implements UserManager.UserListener {

    public final AccountFragment accountFragment;

    public UserLoadCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // app.account.UserManager.UserListener
    public final void onUserLoaded(IGUser user) {
        this.accountFragment.refreshUi();
    }
}
