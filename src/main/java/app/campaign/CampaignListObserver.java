/*
 * Copies each new campaign list into the fragment's own list, refreshes its adapter and toggles
 * the empty view.
 */
package app.campaign;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import net.renvoria.Campaign;
import net.renvoria.ui.campaign.CampaignFragment;

/**
 * Puts the loaded campaigns into the fragment's list; ln_no_task shows when there are none.
 */
public class CampaignListObserver implements Observer<List<Campaign>> {
    public final CampaignFragment fragment;

    public CampaignListObserver(CampaignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Campaign> campaigns) {
        // Clearing and refilling keeps the same list object that the adapter holds, so the adapter
        // sees the new rows after the notify.
        fragment.campaigns.clear();
        fragment.campaigns.addAll(campaigns);
        fragment.adapter.notifyDataSetChanged();
        fragment.emptyView.setVisibility(campaigns.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
