/*
 * Calls the fragment's loadCampaign with 0, the reason LikeViewModel.skipCampaign treats as a
 * skip; BoostClickListener passes 1.
 */
package app.like;

import android.view.View;

import net.renvoria.ui.like.LikeFragment;

/**
 * Skips the shown campaign; with none loaded, fetches one.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final LikeFragment fragment;

    public ReloadClickListener(LikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadCampaign(0);
    }
}
