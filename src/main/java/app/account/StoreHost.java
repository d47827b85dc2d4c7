/*
 * Wraps a PurchaseManager so billing callbacks can reach it.
 */
package app.account;

/**
 * Gives the billing callbacks the PurchaseManager they report to.
 */
public final class StoreHost {
    public final PurchaseManager store;

    public StoreHost(PurchaseManager store) {
        this.store = store;
    }
}
