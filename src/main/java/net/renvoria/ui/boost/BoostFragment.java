/*
 * Lets the user order a campaign: onCreateView reads the campaign type from the arguments, fills
 * the link field and a quantity spinner from App's data, and wires the submit and next buttons to
 * listener objects. createCampaign sends the create request through ApiClient with callback; a 200
 * with a body stores the returned coin, updates MainActivity's coin view and asks the
 * activity-scoped CampaignViewModel to refresh, while any other outcome goes to retryCampaign.
 * campaignType, isLoading and retried are static, so they outlive a single fragment instance, and
 * onResume reapplies isLoading to the newly built view.
 */
package net.renvoria.ui.boost;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.UiNotifier;
import app.account.ApiClient;
import app.boost.ItemSelectedListener;
import app.boost.LoadingVisibilityUpdater;
import app.boost.SearchClickListener;
import app.boost.StartFetchClickListener;
import app.campaign.CampaignViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;

import net.renvoria.App;
import net.renvoria.Data;
import net.renvoria.IGUser;
import net.renvoria.MainActivity;
import net.renvoria.R;

public class BoostFragment extends Fragment {

    /**
     * Shared by every instance and used by onCreateView and updateCost as a 1-based index, so it
     * must be 1 or 2: 1 picks ic_account and the first cost, 2 picks ic_like and the second.
     */
    public static int campaignType = 2;
    public View rootView;
    public FragmentActivity activity;
    public EditText linkInput;
    public String link;
    public String username = "";
    /**
     * Defaults, kept when App's data gives no space-separated list.
     */
    public String[] quantityOptions = {"10", "50", "100", "200", "300", "400", "500"};
    public String[] costOptions = {"10", "3"};
    public int quantity = 50;

    public String profilePicUrl;
    public String userId;
    public String caption;
    public static boolean retried;
    public final Data appData = App.getData();
    public final int[] typeIcons = new int[]{R.drawable.ic_account, R.drawable.ic_like};

    public Callback<Data> callback = new Callback<Data>() {
        @Override public void onResponse(@NonNull final Call<Data> call, final Response<Data> response) {
            final Data data;
            // Only an HTTP 200 with a non-null body counts as success; other codes, a null body
            // and network failures all go to retryCampaign.
            if (response.raw().code() == 200) {
                isLoading = false;
                setLoading(false);
                data = response.body();
                if (data != null) {
                    // A success ends the request, so the next failed create gets its retry.
                    retried = false;
                    if (data.getAlert() != null) {
                        UiNotifier.getInstance().showAlert(data.getAlert());
                    }
                    // The list refresh depends on a returned coin value; a success without one
                    // leaves the campaign list as it is.
                    if (data.getCoin() != null) {
                        App.saveCoin(data.getCoin());
                        if (BoostFragment.this.getActivity() != null) {
                            ((MainActivity) BoostFragment.this.getActivity()).updateCoinView();
                        }

                        if (activity != null) {
                            CampaignViewModel campaignViewModel = new ViewModelProvider(activity).get(CampaignViewModel.class);
                            Log.v("refreshList", "refreshList");
                            campaignViewModel.refreshList();
                        }
                    }
                    return;
                }
            }
            retryCampaign(BoostFragment.this);
        }

        @Override public void onFailure(@NonNull final Call<Data> call, @NonNull final Throwable e) {
            e.printStackTrace();
            retryCampaign(BoostFragment.this);
        }
    };

    public static boolean isLoading;

    @Override public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.v("onCreateView","onCreateView");
        rootView = inflater.inflate(R.layout.fragment_boost, container, false);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to 2, the same as the field's default.
            campaignType = bundle.getInt("type", 2);
        }
        if (appData != null) {
            // isLoading may still be true from a request started by an earlier instance, so the
            // new view shows that state.
            setLoading(isLoading);
            quantity = 10;
            linkInput = rootView.findViewById(R.id.editLink);

            // Type 1 targets an account, so the field is prefilled with the signed-in user's name
            // formatted through title_a_username; any other type expects a post link.
            if (campaignType == 1) {
                linkInput.setHint(R.string.title_alpha_username);
                IGUser igUser = App.currentUser.getValue();
                if (igUser != null && igUser.getUsername() != null) {
                    String username = getString(R.string.title_a_username, igUser.getUsername());
                    linkInput.setText(username);
                }
            } else {
                linkInput.setHint(R.string.title_post_link);
            }

            Spinner quantitySpinner = rootView.findViewById(R.id.spinner_quantity);
            String appQuantity = appData.getQuantity();
            // A value with no space, such as "100", is ignored and the defaults stay; "20 40 80"
            // gives three options.
            if (appQuantity != null && appQuantity.contains(" ")) {
                quantityOptions = appQuantity.split(" ");
            }
            String appCosts = appData.getCost();
            if (appCosts != null && appCosts.contains(" ")) {
                costOptions = appCosts.split(" ");
            }

            ArrayAdapter<String> quantityAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, quantityOptions);
            quantityAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            quantitySpinner.setAdapter(quantityAdapter);
            quantitySpinner.setOnItemSelectedListener(new ItemSelectedListener(this));

            rootView.findViewById(R.id.btn_submit).setOnClickListener(new StartFetchClickListener(this));
            rootView.findViewById(R.id.btn_next).setOnClickListener(new SearchClickListener(this));
            ImageView ivType = rootView.findViewById(R.id.img_create_type);
            ivType.setImageResource(typeIcons[campaignType - 1]);
            updateCost();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setLoading(isLoading);
    }

    public void createCampaign() {
        // The isLoading guard stops a second request while one is running.
        if (isLoading) {
            return;
        }
        isLoading = true;
        setLoading(true);
        Data data = App.getData();
        IGUser appUser = App.currentUser.getValue();
        if (data == null) {
            return;
        }
        if (appUser != null) {
            // The picture and id come from the signed-in user only when username matches it;
            // otherwise the values from an earlier call are sent unchanged.
            if (appUser.getUsername().equals(username)) {
                profilePicUrl = appUser.getProfilePicUrl();
                userId = appUser.getUserId();
            }

        }
        Log.v("createCampaign","createCampaign");
        // Every non-digit is stripped from the user's coin string, so "1,250" is sent as "1250".
        String cost = App.getCoin().replaceAll("[\\D]", "");
        ApiClient.getInstance().service.create(data.getUserId(), data.getToken(),
                quantity, campaignType, username, userId, profilePicUrl, cost
        ).enqueue(callback);

    }

    // Retries the request once; after a second failure loading is stopped.
    public static void retryCampaign(BoostFragment boostFragment) {
        if (BoostFragment.retried) {
            BoostFragment.retried = false;
            BoostFragment.isLoading = false;
            boostFragment.setLoading(false);
        } else {
            BoostFragment.retried = true;
            // isLoading is cleared before the second call so createCampaign's guard does not
            // return early; retried stays true until a success or the next failure resets it.
            BoostFragment.isLoading = false;
            boostFragment.createCampaign();
        }
    }

    public final void updateCost() {
        // Worked example: type 2 with costOptions {"10", "3"} and quantity 500 gives 3 × 500 =
        // 1500, shown as "1,500" through the US grouping format.
        int cost = Integer.parseInt(costOptions[campaignType - 1].replaceAll("[\\D]", ""));
        int total = cost * quantity;

        ((TextView) rootView.findViewById(R.id.tv_create_cost)).setText(
                String.format(Locale.US, "%,d", total)
        );
        String userCoinStr = App.getCoin();
        userCoinStr = userCoinStr.replaceAll("[\\D]", "");
        long userCoin = 0;
        // A coin string with no digits counts as 0, so any positive total shows the error
        // background.
        if (!userCoinStr.isEmpty()) {
            userCoin = Long.parseLong(userCoinStr);
        }
        boolean canAfford = total <= userCoin;
        rootView.findViewById(R.id.layout_cost).setBackgroundResource(
                canAfford ? R.drawable.back_spinner : R.drawable.back_spinner_error
        );
    }

    public final void setLoading(boolean loading) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Returns without work when the activity is gone or the layout has no loading view;
        // otherwise the change runs on the UI thread through LoadingVisibilityUpdater.
        if (rootView.findViewById(R.id.loading) == null) {
            return;
        }
        getActivity().runOnUiThread(new LoadingVisibilityUpdater(this, loading));
    }

}
