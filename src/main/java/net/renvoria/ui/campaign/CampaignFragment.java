/*
 * Shows the user's campaigns in a vertical list with dividers and default animations, backed by a
 * campaigns list handed to CampaignAdapter. The data comes from a CampaignViewModel scoped to the
 * activity, so any fragment in the same activity that asks the activity's provider, as
 * BoostFragment does, gets the same instance. onResume attaches message, loading and list
 * observers that each receive this fragment, and onPause removes them.
 */
package net.renvoria.ui.campaign;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campaign.CampaignAdapter;
import app.campaign.CampaignListObserver;
import app.campaign.CampaignLoadingObserver;
import app.campaign.CampaignViewModel;
import core.app.ui.campaign.MessageObserver;

import java.util.ArrayList;
import java.util.List;

import net.renvoria.Campaign;
import net.renvoria.R;

public class CampaignFragment extends Fragment {
    public final static int DEFAULT_TYPE = 0;

    /**
     * Final, so the adapter created in each onCreateView gets the same list object for the life of
     * this fragment.
     */
    public final List<Campaign> campaigns = new ArrayList<>();
    public View loadingView;
    public View emptyView;
    public CampaignViewModel viewModel;
    public CampaignAdapter adapter;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_campaign, container, false);
        loadingView = root.findViewById(R.id.loading);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        adapter = new CampaignAdapter(campaigns);
        recyclerView.setAdapter(adapter);
        emptyView = root.findViewById(R.id.ln_no_task);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("CampaignFragment","onResume");
        if (getActivity() != null) {
            // Looked up again on each resume; the activity-scoped provider returns the same
            // instance every time while the activity lives.
            viewModel = new ViewModelProvider(getActivity()).get(CampaignViewModel.class);
            // The activity is the lifecycle owner here, so these observers follow the activity's
            // lifecycle, not this fragment's view; onPause removes them.
            viewModel.messageLiveData.observe(getActivity(), new MessageObserver(this));
            viewModel.loadingLiveData.observe(getActivity(), new CampaignLoadingObserver(this));
            viewModel.campaignsLiveData.observe(getActivity(), new CampaignListObserver(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each resume adds the observers again, and the activity would keep a closed list.
        if (getActivity() != null) {
            // removeObservers with the activity as owner drops every observer registered under
            // that owner on each LiveData, including any that another component added with the
            // same activity.
            viewModel.messageLiveData.removeObservers(getActivity());
            viewModel.loadingLiveData.removeObservers(getActivity());
            viewModel.campaignsLiveData.removeObservers(getActivity());
        }
    }

}
