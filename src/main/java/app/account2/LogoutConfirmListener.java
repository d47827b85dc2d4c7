/*
 * Runs when the confirm button of the logout dialog is pressed. It wipes the web view's cookies
 * and stored web data, clears the saved user and redraws the account page.
 */
package app.account2;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import net.renvoria.App;
import net.renvoria.ui.account.AccountFragment;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final AccountFragment accountFragment;

    public LogoutConfirmListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AccountFragment accountFragment = this.accountFragment;
        CookieManager.getInstance().removeAllCookies(null);
        // The cookie removal runs asynchronously; flush writes the cookie store to disk so the
        // removed cookies stay gone after a restart.
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
        App.instance.saveIgUser(null);
        accountFragment.refreshUi();
    }
}
