/*
 * Adds nothing to the like screen's observer; its constructor only narrows the fragment type to
 * FollowFragment.
 */
package core.app.ui.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.renvoria.ui.follow.FollowFragment;

/**
 * The follow screen's campaign observer: the same as the like screen's.
 */
public class CampaignObserver extends app.like.CampaignObserver {
    public CampaignObserver(FollowFragment fragment, TextView username, TextView comment, View action, ImageView thumb) {
        super(fragment, username, comment, action, thumb);
    }
}
