package net.renvoria;

import java.util.List;

/**
 * The backend's reply (Gson): the login data, and whatever a later call sends back, such as a new
 * coin balance, a toast, an alert or the user's campaigns. Fields the reply leaves out stay null.
 */
public class Data {
    private String userId;
    private String token;
    private String shortId;
    private String coin;
    private String share;
    private String alert;
    private String toast;
    private String url;
    private String key;
    private String loginUrl;
    private String quantity;
    private String cost;
    private String profileRegex;
    private String postRegex;
    private String igProfileUrl;
    private String igInfoUrl;
    private String igAgent;
    private List<IAP> iap;
    private List<Campaign> campaigns;

    public String getUserId() { return userId; }
    public String getToken() { return token; }
    public String getShortId() { return shortId; }
    public String getCoin() { return coin; }
    public String getShare() { return share; }
    public String getAlert() { return alert; }
    public String getToast() { return toast; }
    public String getUrl() { return url; }
    public String getKey() { return key; }
    public String getLoginUrl() { return loginUrl; }
    public String getQuantity() { return quantity; }
    public String getCost() { return cost; }
    public String getProfileRegex() { return profileRegex; }
    public String getPostRegex() { return postRegex; }
    public String getIgProfileUrl() { return igProfileUrl; }
    public String getIgInfoUrl() { return igInfoUrl; }
    public String getIgAgent() { return igAgent; }
    public List<IAP> getIap() { return iap; }
    public List<Campaign> getCampaigns() { return campaigns; }
}
