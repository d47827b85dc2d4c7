/*
 * Calls FollowFragment.applyAction with 1, the done code; SkipClickListener sends 0 for a skip.
 */
package core.app.ui.follow;

import android.view.View;

import net.renvoria.ui.follow.FollowFragment;

/**
 * Reports the shown campaign done; with none loaded, fetches one.
 */
public final class AddClickListener implements View.OnClickListener {
    public final FollowFragment fragment;

    public AddClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.applyAction(1);
    }
}
