/*
 * Maps the view model's loading flag to the fragment's loading view. A null value counts as not
 * loading, because only Boolean.TRUE shows the view.
 */
package app.campaign;

import android.view.View;

import androidx.lifecycle.Observer;

import net.renvoria.ui.campaign.CampaignFragment;

/**
 * Shows the loading view while the campaigns load.
 */
public class CampaignLoadingObserver implements Observer<Boolean> {
    public final CampaignFragment fragment;

    public CampaignLoadingObserver(CampaignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean loading) {
        fragment.loadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }
}
