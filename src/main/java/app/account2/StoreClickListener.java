/*
 * Opens the store screen through the main activity's navigation controller, but only when the
 * purchase manager already holds a non-empty product list; otherwise the tap does nothing.
 */
package app.account2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.account.PurchaseManager;

import java.util.List;

import net.renvoria.IAP;
import net.renvoria.MainActivity;
import net.renvoria.R;
import net.renvoria.ui.account.AccountFragment;

public final class StoreClickListener implements View.OnClickListener {

    public final AccountFragment accountFragment;

    public StoreClickListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.accountFragment;
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // The cast assumes the fragment is hosted by MainActivity; any other host throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) fragment.getActivity();
        // The store is only opened once products have been loaded
        List<IAP> products = PurchaseManager.getInstance().products;
        if (products != null && products.size() > 0) {
            // Navigation passes no arguments and default options.
            mainActivity.navController.navigate(R.id.navigation_store, null, null);
        }
    }
}
