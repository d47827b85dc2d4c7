/*
 * Fills in the campaign preview (thumbnail, caption and target label) from fields that
 * FetchCallback stored on the boost fragment. It touches views, so it must run on the UI thread,
 * and the callbacks post it with runOnUiThread.
 */
package app.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.renvoria.App;
import net.renvoria.R;
import net.renvoria.ui.boost.BoostFragment;

public final class CampaignPreviewUpdater implements Runnable {

    public final BoostFragment boostFragment;

    public CampaignPreviewUpdater(BoostFragment boostFragment) {
        this.boostFragment = boostFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BoostFragment fragment = this.boostFragment;
        int i = BoostFragment.campaignType;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.rootView.findViewById(R.id.layout_preview).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) fragment.rootView.findViewById(R.id.img_campaign_thumb);
            // The picture and caption are shown only when the login URL is not empty.
            if (!App.getLoginUrl().isEmpty()) {
                String imageUrl = fragment.profilePicUrl;
                if (!(imageUrl == null || imageUrl.isEmpty())) {
                    Picasso.get().load(fragment.profilePicUrl).into(imageView, null);
                }
            }
            if (!App.getLoginUrl().isEmpty() && fragment.caption != null) {
                ((TextView) fragment.rootView.findViewById(R.id.tv_campaign_text)).setText(fragment.caption);
            }
            String label = fragment.link;
            // For type 1 the "@" is removed and the result is written back to the fragment. So
            // "@name" becomes link "name", and the label is the title_a_username string formatted
            // with "name". Other types show the link as is.
            if (BoostFragment.campaignType == 1) {
                fragment.link = label.replace("@", "");
                label = fragment.getString(R.string.title_a_username, fragment.link);
            }
            ((TextView) fragment.rootView.findViewById(R.id.tv_campaign_id)).setText(label);
        }
    }
}
