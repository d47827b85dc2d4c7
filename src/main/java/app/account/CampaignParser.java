/*
 * Reads JSON text whose root holds a "graphql" object into a Campaign the caller supplies, setting
 * only the fields whose keys are present. Both parse methods change and return that same object,
 * so any field whose key is missing keeps its earlier value. setOK(true) happens only when an id
 * is found, which makes isOK the sign that parsing succeeded. Malformed JSON or a value of the
 * wrong type is caught and printed, and the campaign comes back with whatever was set before the
 * failing key.
 */
package app.account;

import android.util.Log;

import net.renvoria.Campaign;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignParser {
    /**
     * Public and created lazily, so the first getInstance call makes the object unless this field
     * was assigned first.
     */
    public static CampaignParser instance;
    
    public static CampaignParser getInstance() {
        if (instance == null) instance = new CampaignParser();
        return instance;
    }

    public Campaign parseUserData(Campaign campaign, String content) {
        try {
            JSONObject json = new JSONObject(content);
            if (json.has("graphql") && json.getJSONObject("graphql").has("user")) {
                JSONObject user = json.getJSONObject("graphql").getJSONObject("user");
                if (user.has("id")) {
                    Log.v("fetchUserData", user.getString("id"));
                    campaign.setOK(true);
                    campaign.setIgId(user.getString("id"));
                }
                if (user.has("profile_pic_url_hd")) {
                    campaign.setImage(user.getString("profile_pic_url_hd"));
                    Log.v("fetchUserData", user.getString("profile_pic_url_hd"));
                }
                if (user.has("full_name")) {
                    campaign.setName(user.getString("full_name"));
                    Log.v("fetchUserData", user.getString("full_name"));
                }
                if (user.has("username")) {
                    // The title is the username with "@" in front, e.g. "bob" becomes "@bob".
                    campaign.setTitle("@" + user.getString("username"));
                    Log.v("fetchUserData", user.getString("username"));
                }
                if (user.has("is_private")) {
                    campaign.setPrivate(user.getBoolean("is_private"));
                    Log.v("fetchUserData", user.getString("is_private"));
                }
                if (user.has("followed_by_viewer")) {
                    campaign.setFollowed(user.getBoolean("followed_by_viewer"));
                    Log.v("fetchUserData", user.getString("followed_by_viewer"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return campaign;
    }

    /**
     * Uses the post path graphql.shortcode_media. The post's id and image are read from the media
     * object itself, and the title, privacy and follow state come from its nested owner.
     */
    public Campaign parsePostData(Campaign campaign, String content) {
        try {
            JSONObject json = new JSONObject(content);
            if (json.has("graphql") && json.getJSONObject("graphql").has("shortcode_media")) {
                JSONObject media = json.getJSONObject("graphql").getJSONObject("shortcode_media");
                if (media.has("id")) {
                    campaign.setOK(true);
                    campaign.setIgId(media.getString("id"));
                }
                if (media.has("display_url")) {
                    campaign.setImage(media.getString("display_url"));
                }
                // A missing viewer_has_liked key leaves the liked state unchanged rather than
                // setting it to false.
                if (media.has("viewer_has_liked")) {
                    campaign.setLiked(media.getBoolean("viewer_has_liked"));
                }
                // If there is no owner object, the title, private and followed fields all keep
                // their earlier values.
                if (media.has("owner")) {
                    JSONObject owner = media.getJSONObject("owner");
                    if (owner.has("username")) campaign.setTitle("@" + owner.getString("username"));
                    if (owner.has("is_private")) campaign.setPrivate(owner.getBoolean("is_private"));
                    if (owner.has("followed_by_viewer")) campaign.setFollowed(owner.getBoolean("followed_by_viewer"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return campaign;
    }
}
