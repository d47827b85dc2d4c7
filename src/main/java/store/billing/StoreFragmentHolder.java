/*
 * Holds a StoreFragment reference as a PurchaseManager.StoreCallback and declares no methods of
 * its own.
 */
package store.billing;

import app.account.PurchaseManager;

import net.renvoria.ui.store.StoreFragment;

public class StoreFragmentHolder implements PurchaseManager.StoreCallback {
    public final StoreFragment fragment;

    public StoreFragmentHolder(StoreFragment fragment) {
        this.fragment = fragment;
    }
}
