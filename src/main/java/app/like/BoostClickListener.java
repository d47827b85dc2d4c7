/*
 * Calls the fragment's loadCampaign with 1, the reason LikeViewModel.skipCampaign treats as done;
 * ReloadClickListener passes 0.
 */
package app.like;

import android.view.View;

import net.renvoria.ui.like.LikeFragment;

/**
 * Reports the shown campaign done; with none loaded, fetches one.
 */
public final class BoostClickListener implements View.OnClickListener {
    public final LikeFragment fragment;

    public BoostClickListener(LikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadCampaign(1);
    }
}
