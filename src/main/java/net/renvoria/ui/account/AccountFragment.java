/*
 * Builds the account screen: it wires four buttons to listener objects that each receive this
 * fragment, shows or hides the coin and link buttons by whether App's feature key is empty, and
 * fills the share text from App's data. It also takes UserManager's single shared listener slot
 * through a UserLoadCallback, gives that slot up in onDestroyView, and on every resume posts a
 * ProfileUpdater to the UI thread.
 */
package net.renvoria.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.account.UserManager;
import app.account2.ProfileUpdater;
import app.account2.StoreClickListener;
import app.account2.UserLoadCallback;
import app.account2.PrivacyClickListener;
import app.account2.RateAppClickListener;
import app.account2.ShareAppClickListener;

import net.renvoria.App;
import net.renvoria.Data;
import net.renvoria.R;

public class AccountFragment extends Fragment {
    public View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account, container, false);
        rootView.findViewById(R.id.btn_privacy).setOnClickListener(new PrivacyClickListener(this));
        rootView.findViewById(R.id.btn_rate_app).setOnClickListener(new RateAppClickListener(this));
        rootView.findViewById(R.id.btn_share_app).setOnClickListener(new ShareAppClickListener(this));
        rootView.findViewById(R.id.btn_buy_coin).setOnClickListener(new StoreClickListener(this));

        // The buy-coin listener is set whether or not the button shows, so hiding it is the only
        // thing that keeps it from being used.
        if (App.getFeatureKey().isEmpty()) {
            rootView.findViewById(R.id.btn_buy_coin).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.btn_buy_coin).setVisibility(View.VISIBLE);
        }

        Data data = App.getData();
        // With no data or no share text, tv_share keeps the text from the layout.
        if (data != null && data.getShare() != null) {
            TextView textShare = rootView.findViewById(R.id.tv_share);
            textShare.setText(data.getShare());
        }

        if (!App.getFeatureKey().isEmpty()) {
            rootView.findViewById(R.id.btn_link).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.btn_link).setVisibility(View.GONE);
        }

        // Each new view replaces whatever listener UserManager held, so the most recently built
        // account view is the one that gets the callbacks.
        UserManager.getInstance().listener = new UserLoadCallback(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener holds this screen; it goes with the views unless another took its place.
        UserManager manager = UserManager.getInstance();
        if (manager.listener instanceof UserLoadCallback && ((UserLoadCallback) manager.listener).accountFragment == this) {
            manager.listener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    public final void refreshUi() {
        // Skipped while detached or while the activity is finishing; otherwise a ProfileUpdater
        // holding this fragment runs on the UI thread.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new ProfileUpdater(this));
        }
    }

}
