/*
 * Holds a MainActivity as a PurchaseManager.PurchaseListener and adds no methods of its own.
 */
package app.account;

import net.renvoria.MainActivity;

public final class MainActivityListener implements PurchaseManager.PurchaseListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
}
