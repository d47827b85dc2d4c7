/*
 * Renders each campaign the view model publishes into the given views and rebinds the action
 * button, which opens the target with ACTION_VIEW. It also refreshes the activity's coin view,
 * because the /earn callback has already saved the new balance.
 */
package app.like;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.squareup.picasso.Picasso;

import net.renvoria.App;
import net.renvoria.Campaign;
import net.renvoria.MainActivity;

/**
 * Shows the campaign to act on, or clears the views when there is none, and the balance the view
 * model saved. The action button opens the campaign's target on the photo site.
 */
public class CampaignObserver implements Observer<Campaign> {
    public final Fragment fragment;
    public final TextView username;
    public final TextView comment;
    public final View action;
    public final ImageView thumb;

    public CampaignObserver(Fragment fragment, TextView username, TextView comment, View action, ImageView thumb) {
        this.fragment = fragment;
        this.username = username;
        this.comment = comment;
        this.action = action;
        this.thumb = thumb;
    }

    @Override
    public void onChanged(Campaign campaign) {
        // getActivity is null once the fragment is detached, and the host must be a MainActivity
        // for the cast.
        if (fragment.getActivity() != null) ((MainActivity) fragment.getActivity()).updateCoinView();
        // A reply without a cid is LikeViewModel's none-left signal and is handled like a null
        // campaign.
        boolean none = campaign == null || campaign.getCid() == null;
        username.setText(none ? "" : campaign.getTitle());
        comment.setText(none ? "" : campaign.getName());
        // Cleared first so an earlier picture never stays when the new campaign has none.
        thumb.setImageDrawable(null);
        if (!none && campaign.getImage() != null && !campaign.getImage().isEmpty()) {
            Picasso.get().load(campaign.getImage()).into(thumb);
        }
        // For type 1, the link fills the placeholder of the login reply's profile address
        // template; any other type opens the link as given. With no campaign, the button has no
        // listener.
        action.setOnClickListener(none ? null : view -> fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                campaign.getType() == 1 ? String.format(App.getData().getIgProfileUrl(), campaign.getLink()) : campaign.getLink()))));
    }
}
