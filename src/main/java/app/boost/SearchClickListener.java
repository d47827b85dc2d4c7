/*
 * Checks the link typed on the boost screen against the regex for the current campaign type. If it
 * matches and no fetch is running, it builds the lookup URL and starts PageFetchTask on a new
 * thread. A failed match shows a toast and gives the input the error background.
 */
package app.boost;

import android.util.Log;
import android.view.View;

import app.account.UiNotifier;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.renvoria.Data;
import net.renvoria.R;
import net.renvoria.ui.boost.BoostFragment;

public final class SearchClickListener implements View.OnClickListener {

    public final BoostFragment boostFragment;

    public SearchClickListener(BoostFragment boostFragment) {
        this.boostFragment = boostFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BoostFragment boostFragment = this.boostFragment;
        // All four must be present; otherwise the tap is ignored.
        if (boostFragment.getActivity() != null && !boostFragment.getActivity().isFinishing() && boostFragment.rootView != null && boostFragment.appData != null) {
            Data data = boostFragment.appData;
            // Clearing the link first means a failed match can never reuse the previous target.
            boostFragment.link = null;
            String profileRegex = data.getProfileRegex();
            // Type 1 uses the profile pattern; any other type uses the post pattern.
            String regex = BoostFragment.campaignType != 1 ? boostFragment.appData.getPostRegex() : profileRegex;
            boostFragment.username = boostFragment.linkInput.getText().toString().trim();
            // The normal background is restored on each search, so an earlier error mark goes
            // away.
            boostFragment.linkInput.setBackgroundResource(R.drawable.back_spinner);
            Matcher matcher = Pattern.compile(regex).matcher(boostFragment.username);
            if (matcher.find()) {
                // The last capture group is taken; with no groups, groupCount is 0 and the whole
                // match is used.
                boostFragment.link = matcher.group(matcher.groupCount());
            }
            if (boostFragment.link == null) {
                UiNotifier.getInstance().showToast(boostFragment.getString(R.string.text_link_not_supported));
                boostFragment.linkInput.setBackgroundResource(R.drawable.back_spinner_error);
            } else if (!BoostFragment.isLoading && !boostFragment.username.isEmpty()) {
                BoostFragment.isLoading = true;
                boostFragment.setLoading(true);
                // The matched link is used without its query string. For a profile, "@name?x=1"
                // becomes "name", which is put into the profile URL template.
                String url = boostFragment.link.split("\\?")[0];
                boostFragment.username = url;
                if (boostFragment.appData != null && BoostFragment.campaignType == 1) {
                    boostFragment.username = url.replace("@", "");
                    // The profile URL template from the app data takes the name through its format
                    // placeholder.
                    url = String.format(boostFragment.appData.getIgProfileUrl(), boostFragment.username);
                }
                // Non-profile links are fetched at their own URL with the same suffix.
                String apiUrl = url + "?__a=1";
                Log.v("urlApi", apiUrl);
                new Thread(new PageFetchTask(boostFragment, apiUrl)).start();
            }
        }
    }
}
