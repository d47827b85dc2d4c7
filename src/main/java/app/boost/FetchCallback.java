/*
 * Handles the answer to a page fetch for the boost screen, clearing the loading flag on every
 * outcome. A non-200 status shows a link-not-supported alert, and a 200 body is parsed as a
 * profile or a post depending on the campaign type. A private target gets an alert. Otherwise the
 * target ID, caption and image are stored on the fragment and CampaignPreviewUpdater is posted to
 * draw them. UI work is posted to the main thread because OkHttp calls back on its own threads.
 */
package app.boost;

import android.util.Log;

import app.account.CampaignParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import net.renvoria.Campaign;
import net.renvoria.ui.boost.BoostFragment;

public class FetchCallback implements Callback {

    public final BoostFragment boostFragment;

    public FetchCallback(BoostFragment boostFragment) {
        this.boostFragment = boostFragment;
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // Clearing the static flag first lets the next search start even if parsing below throws.
        BoostFragment.isLoading = false;
        this.boostFragment.setLoading(false);
        if (response.code() != 200) {
            // Closing releases the connection, since the body is not read on this path.
            response.close();
            BoostFragment fragment = this.boostFragment;
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                this.boostFragment.getActivity().runOnUiThread(new NotSupportedToastRunnable(this));
            }
        } else {
            Log.v("fetched", "" + response.code());
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the whole body and closes it, so it can be called only once.
                String body = responseBody.string();
                // The type is read when the response arrives, not when the request was made, so a
                // change in between picks the other parser.
                if (BoostFragment.campaignType == 1) {
                    BoostFragment fragment = this.boostFragment;
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        CampaignParser instance = CampaignParser.getInstance();
                        Campaign campaign = new Campaign();
                        // The parser fills the new Campaign in place from the raw body.
                        instance.parseUserData(campaign, body);
                        if (campaign.isPrivate()) {
                            fragment.getActivity().runOnUiThread(new PrivateAccountRunnable(fragment));
                        } else {
                            // The ID is overwritten even when it is null, unlike the caption.
                            fragment.userId = campaign.getIgId();
                            // A null name leaves the previous caption in place, so an older
                            // caption can show for a new target.
                            if (campaign.getName() != null) {
                                fragment.caption = campaign.getName();
                            }
                            // The image is also replaced unconditionally; CampaignPreviewUpdater
                            // skips loading when it is null or empty.
                            fragment.profilePicUrl = campaign.getImage();
                            fragment.getActivity().runOnUiThread(new CampaignPreviewUpdater(fragment));
                            Log.v("userData", fragment.userId + " " + fragment.caption + " " + fragment.profilePicUrl);
                        }
                    }
                } else {
                    BoostFragment fragment = this.boostFragment;
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        CampaignParser instance2 = CampaignParser.getInstance();
                        Campaign campaign2 = new Campaign();
                        instance2.parsePostData(campaign2, body);
                        if (campaign2.isPrivate()) {
                            // Post targets use a separate runnable, though it shows the same
                            // private-account alert.
                            fragment.getActivity().runOnUiThread(new PrivateAccountToastRunnable(fragment));
                        } else {
                            fragment.userId = campaign2.getIgId();
                            // As with profiles, a null title keeps the previous caption.
                            if (campaign2.getTitle() != null) {
                                fragment.caption = campaign2.getTitle();
                            }
                            fragment.profilePicUrl = campaign2.getImage();
                            fragment.getActivity().runOnUiThread(new CampaignPreviewUpdater(fragment));
                            Log.v("userData", fragment.userId + " " + fragment.caption + " " + fragment.profilePicUrl);
                        }
                    }
                }
                Log.v("fetched", body);
            }
        }
    }

    /**
     * A network failure only resets the loading state; no message is shown.
     */
    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        BoostFragment.isLoading = false;
        this.boostFragment.setLoading(false);
    }
}
