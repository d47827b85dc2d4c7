package net.renvoria;

import static net.renvoria.AppDriver.click;
import static net.renvoria.AppDriver.open;
import static net.renvoria.AppDriver.text;
import static net.renvoria.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import net.renvoria.ui.boost.BoostFragment;
import net.renvoria.ui.campaign.CampaignFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Servers;

/** The campaign list: the user's own campaigns, refreshed when the boost screen creates one. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    @Test
    public void campaignCreatedOnTheBoostScreenShowsInTheOpenedList() {
        MainActivity main = AppDriver.start();
        CampaignFragment list = open(main, R.id.navigation_campaign);
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);

        BoostFragment boost = open(main, R.id.navigation_boost_profile);
        assertFalse(list.viewModel.campaignsLiveData.hasObservers()); // the closed list is let go
        boost.linkInput.setText("alice");
        click(boost.rootView.findViewById(R.id.btn_next));
        waitFor(() -> text(boost.rootView, R.id.tv_campaign_id).equals("@alice"));
        click(boost.rootView.findViewById(R.id.btn_submit));
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.tv_coin).equals("Coins: 0"));

        CampaignFragment again = open(main, R.id.navigation_campaign);
        RecyclerView rows = again.getView().findViewById(R.id.recycler_view);
        View row = waitFor(() -> rows.getChildAt(0));
        assertEquals(1, rows.getChildCount());
        assertEquals("@alice", text(row, R.id.tv_campaign_title));
        assertEquals("0 / 10 done", text(row, R.id.tv_campaign_progress));
        assertEquals(View.GONE, again.emptyView.getVisibility());
        assertEquals(View.GONE, again.loadingView.getVisibility());
        waitFor(() -> ((ImageView) row.findViewById(R.id.img_campaign)).getDrawable());
    }

    @Test
    public void failedCallIsToldAndEndsTheLoading() {
        MainActivity main = AppDriver.start();
        Servers.backend.down = true;
        CampaignFragment list = open(main, R.id.navigation_campaign);
        AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(main.getString(R.string.text_connection_error), shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, list.loadingView.getVisibility());
        assertEquals(View.GONE, list.emptyView.getVisibility());
    }
}
