/*
 * A screen that shows one campaign at a time, with its user name, description and cover image, and
 * lets the user boost it or skip to another. The views are inflated once, and click handlers and
 * LiveData observers are given this fragment so they can call back into loadCampaign and
 * setLoading. The shared LikeViewModel holds the current campaign. Resuming marks the account
 * active and fetches a campaign, and pausing marks it inactive.
 */
package net.renvoria.ui.like;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.like.BoostClickListener;
import app.like.CampaignObserver;
import app.like.LikeViewModel;
import app.like.LoadingObserver;
import app.like.ReloadClickListener;

import net.renvoria.App;
import net.renvoria.Campaign;
import net.renvoria.R;

/**
 * Holds the fragment's view and its activity-scoped view model for the listeners and observers
 * that call back into it.
 */
public class LikeFragment extends Fragment {
    /**
     * Stays null when onCreateView runs with no activity, and every method that uses it first
     * checks for that.
     */
    public LikeViewModel viewModel;
    public View rootView;
    /**
     * Static, so it is one flag for all instances; loadCampaign clears it each time it gets past
     * its guard.
     */
    public static boolean pendingReload = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        Log.v("onCreateView", "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_like, container, false);

        // 用户名
        final TextView tt_job_username = rootView.findViewById(R.id.tv_job_username);

        // 作品描述
        final TextView tv_job_comment = rootView.findViewById(R.id.tv_job_comment);

        // 作品封面图
        final ImageView img_view_thumb = rootView.findViewById(R.id.img_view_thumb);

        final View btn_job_action = rootView.findViewById(R.id.btn_job_action);

        // The action button is shown only when a login URL is stored.
        if (App.getLoginUrl().isEmpty()) {
            btn_job_action.setVisibility(View.GONE);
        } else {
            btn_job_action.setVisibility(View.VISIBLE);
        }

        View btn_job_add = rootView.findViewById(R.id.btn_job_add);
        btn_job_add.setOnClickListener(new BoostClickListener(this));

        View btn_job_skip = rootView.findViewById(R.id.btn_job_skip);
        btn_job_skip.setOnClickListener(new ReloadClickListener(this));

        // 请求作品ViewModel lifecycle aware
        if (getActivity() != null) {
            // The view model is keyed to the activity rather than the fragment, so it outlives
            // this fragment's view and is shared with anything else in the same activity.
            viewModel = new ViewModelProvider(getActivity()).get(LikeViewModel.class);
            // Observing with the view lifecycle owner stops updates once the view is destroyed, so
            // observers never touch a dead rootView.
            viewModel.loadingData.observe(getViewLifecycleOwner(), new LoadingObserver(this));
            viewModel.campaignData.observe(getViewLifecycleOwner(), new CampaignObserver(this, tt_job_username, tv_job_comment, btn_job_action, img_view_thumb));
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Skipped while detached or before a view model exists.
        if (getActivity() == null || viewModel == null) return;

        viewModel.updateAccount(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null || viewModel == null) return;

        viewModel.updateAccount(true);
        // Fetching after the account update asks for a campaign each time the screen returns.
        viewModel.fetchCampaign();
    }

    /**
     * The reason is passed to skipCampaign only when a campaign ID is known; otherwise it is
     * dropped.
     */
    public final void loadCampaign(final int reason) {

        if (getActivity() == null || viewModel == null) return;

        pendingReload = false;

        final Campaign campaign = viewModel.campaign;
        // 任务ID可用
        if (campaign != null && campaign.getCid() != null) {
            viewModel.skipCampaign(viewModel.campaign.getCid(), reason);
        } else {
            // With no campaign or no ID there is nothing to skip, so the state is cleared and a
            // new campaign is requested.
            viewModel.resetCampaign(null);
            viewModel.fetchCampaign();
        }
    }

    public final void setLoading(boolean isLoading) {
        // Ignored once the activity is gone or finishing, so late callbacks don't change a closing
        // screen.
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
