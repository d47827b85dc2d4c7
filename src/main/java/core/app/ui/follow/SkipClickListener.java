/*
 * Calls FollowFragment.applyAction with 0, the skip code; AddClickListener sends 1 to report the
 * campaign done.
 */
package core.app.ui.follow;

import android.view.View;

import net.renvoria.ui.follow.FollowFragment;

/**
 * Skips the shown campaign; with none loaded, fetches one.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final FollowFragment fragment;

    public SkipClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.applyAction(0);
    }
}
