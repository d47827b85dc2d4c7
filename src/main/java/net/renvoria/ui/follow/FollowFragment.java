/*
 * Runs the task screen: it binds a username, comment, thumbnail and action button to the current
 * campaign through CampaignObserver, and drives a loading view through FollowLoadingObserver, both
 * fed by a FollowViewModel shared at activity scope. The observers use the view's lifecycle owner,
 * so they detach when the view is destroyed. onResume calls updateAccount(true) and then
 * fetchCampaign, onPause calls updateAccount(false), and applyAction sends the choice for the
 * current campaign through skipCampaign.
 */
package net.renvoria.ui.follow;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import core.app.ui.follow.AddClickListener;
import core.app.ui.follow.CampaignObserver;
import app.follow.FollowLoadingObserver;
import app.follow.FollowViewModel;
import core.app.ui.follow.SkipClickListener;

import net.renvoria.App;
import net.renvoria.Campaign;
import net.renvoria.R;

public class FollowFragment extends Fragment {

    public View rootView;
    public FollowViewModel viewModel;
    public static boolean actionPending;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("onCreateView","onCreateView");
        rootView = inflater.inflate(R.layout.fragment_follow, container, false);

        TextView tvJobComment = rootView.findViewById(R.id.tv_job_comment);
        TextView tvJobUsername = rootView.findViewById(R.id.tv_job_username);
        ImageView imgViewThumb = rootView.findViewById(R.id.img_view_thumb);
        View btnJobSkip = rootView.findViewById(R.id.btn_job_skip);
        View btnJobAction = rootView.findViewById(R.id.btn_job_action);

        // Unlike the add and skip buttons, the action button gets no listener here; it is handed
        // to CampaignObserver along with the text and image views.
        if (App.getFeatureKey().isEmpty()) {
            btnJobAction.setVisibility(View.GONE);
        } else {
            btnJobAction.setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.btn_job_add).setOnClickListener(new AddClickListener(this));
        btnJobSkip.setOnClickListener(new SkipClickListener(this));
        // Without an activity viewModel stays null, and onPause, onResume and applyAction then do
        // nothing.
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(FollowViewModel.class);
            viewModel.loadingData.observe(getViewLifecycleOwner(), new FollowLoadingObserver(this));
            viewModel.campaignData.observe(getViewLifecycleOwner(), new CampaignObserver(
                    this,
                    tvJobUsername,
                    tvJobComment,
                    btnJobAction,
                    imgViewThumb
            ));
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null || viewModel == null) {
            return;
        }
        viewModel.updateAccount(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || viewModel == null) {
            return;
        }
        viewModel.updateAccount(true);
        viewModel.fetchCampaign();
    }

    public final void applyAction(final int addFlag) {
        if (getActivity() == null || viewModel == null) {
            return;
        }

        // actionPending is static, so clearing it affects every instance, and it is cleared before
        // the campaign check, so it ends false on both paths.
        actionPending = false;
        Campaign current = viewModel.campaign;
        // With no campaign or no cid there is nothing to send, so the current campaign is reset
        // and a new one is fetched instead; addFlag is dropped.
        if (current == null || current.getCid() == null) {
            viewModel.resetCampaign(null);
            viewModel.fetchCampaign();
            return;
        }
        viewModel.skipCampaign(viewModel.campaign.getCid(), addFlag);
    }

    public final void setLoadingVisible(final boolean isLoading) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (isLoading) {
            rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

}
