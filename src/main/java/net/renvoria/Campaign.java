package net.renvoria;

/**
 * A campaign (Gson): sent by the backend, or filled by CampaignParser from a photo-site page.
 * type 1 is a profile to follow, 2 a post to like. coin is the balance the backend sends along.
 */
public class Campaign {
    private String cid;
    private int type;
    private String link;
    private String igId;
    private String image;
    private String name;
    private String title;
    private int quantity;
    private int done;
    private String coin;
    private boolean ok;
    private boolean isPrivate;
    private boolean followed;
    private boolean liked;

    public String getCid() { return cid; }
    public int getType() { return type; }
    public String getLink() { return link; }
    public String getIgId() { return igId; }
    public void setIgId(String igId) { this.igId = igId; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getQuantity() { return quantity; }
    public int getDone() { return done; }
    public String getCoin() { return coin; }
    public void setOK(boolean ok) { this.ok = ok; }
    public boolean isPrivate() { return isPrivate; }
    public void setPrivate(boolean isPrivate) { this.isPrivate = isPrivate; }
    public void setFollowed(boolean followed) { this.followed = followed; }
    public void setLiked(boolean liked) { this.liked = liked; }
}
