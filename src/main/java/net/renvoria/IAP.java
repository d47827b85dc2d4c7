package net.renvoria;

import com.android.billingclient.api.SkuDetails;

/**
 * A coin pack the backend offers (Gson), with the store's details once they are loaded.
 */
public class IAP {
    private String pack;
    private String title;
    private String bonus;
    private transient SkuDetails skuDetails;

    public String getPack() { return pack; }
    public String getTitle() { return title; }
    public String getBonus() { return bonus; }
    public SkuDetails getSkuDetails() { return skuDetails; }
    public void setSkuDetails(SkuDetails skuDetails) { this.skuDetails = skuDetails; }
}
