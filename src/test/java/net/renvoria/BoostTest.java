package net.renvoria;

import static net.renvoria.AppDriver.click;
import static net.renvoria.AppDriver.text;
import static net.renvoria.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;

import app.campaign.CampaignViewModel;

import net.renvoria.ui.boost.BoostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.Servers;

/** The boost screen: search a profile or post, choose a quantity, create the campaign. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    static final String POST = "http://127.0.0.1:8732/p/";
    MainActivity main;
    BoostFragment boost;
    View root;

    @Before
    public void start() {
        main = AppDriver.start();
    }

    void open(int menuId) {
        boost = AppDriver.open(main, menuId);
        root = boost.rootView;
    }

    void search(String typed) {
        ((EditText) root.findViewById(R.id.editLink)).setText(typed);
        click(root.findViewById(R.id.btn_next));
    }

    void previewed() {
        waitFor(() -> root.findViewById(R.id.layout_preview).isShown());
    }

    static void alerted(String message) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && message.equals(shadowOf(dialog).getMessage().toString());
        });
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    String coinView() {
        return text(main.getWindow().getDecorView(), R.id.tv_coin);
    }

    @Test
    public void searchPreviewsAPublicProfileAndAlertsOnAPrivateOrMissingOne() {
        open(R.id.navigation_boost_profile);
        search("carol");
        alerted(boost.getString(R.string.text_private_account));
        search("nobody");
        alerted(boost.getString(R.string.text_link_not_supported));
        search("@alice");
        previewed();
        assertEquals("@alice", text(root, R.id.tv_campaign_id));
        assertEquals("Alice Example", text(root, R.id.tv_campaign_text));
        ImageView picture = root.findViewById(R.id.img_campaign_thumb);
        // Picasso delivers its batch after a delay of the (paused) system clock
        waitFor(() -> { SystemClock.sleep(100); return picture.getDrawable(); });
    }

    @Test
    public void eachTypeTakesOnlyItsOwnKindOfLink() {
        open(R.id.navigation_boost_profile);
        search(POST + "AliceP1/");
        assertEquals(boost.getString(R.string.text_link_not_supported), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.back_spinner_error, background(root.findViewById(R.id.editLink)));
        open(R.id.navigation_boost_post);
        search("alice");
        assertEquals(R.drawable.back_spinner_error, background(root.findViewById(R.id.editLink)));
        search(POST + "CarolP1/");
        alerted(boost.getString(R.string.text_private_account));
        search(POST + "BobP1");
        previewed();
        assertEquals(POST + "BobP1", text(root, R.id.tv_campaign_id));
        assertEquals("@bob", text(root, R.id.tv_campaign_text));
        assertEquals(R.drawable.back_spinner, background(root.findViewById(R.id.editLink)));
        search(POST + "AliceP1 by @alice"); // a pasted link with words after it
        waitFor(() -> text(root, R.id.tv_campaign_id).equals(POST + "AliceP1"));
    }

    @Test
    public void createStoresTheCampaignTakesItsCostAndRefreshesTheList() {
        CampaignViewModel list = new ViewModelProvider(main).get(CampaignViewModel.class);
        waitFor(() -> list.campaignsLiveData.getValue());
        open(R.id.navigation_boost_post);
        search(POST + "BobP1/?utm_source=x");
        previewed();
        assertEquals("30", text(root, R.id.tv_create_cost));
        View submit = root.findViewById(R.id.btn_submit);
        submit.performClick();
        click(submit); // a second tap while the first is on its way is ignored
        waitFor(() -> list.campaignsLiveData.getValue().size() > 0);
        Campaign created = list.campaignsLiveData.getValue().get(0);
        assertEquals(POST + "BobP1/", created.getLink());
        assertEquals("9002", created.getIgId());
        assertEquals(10, created.getQuantity());
        assertEquals("Coins: 70", coinView());
        assertEquals(70, Servers.backend.users.get(App.getData().getUserId()).coin);
    }

    @Test
    public void costOverTheBalanceIsMarkedAndRefusedByTheBackend() {
        open(R.id.navigation_boost_profile);
        assertEquals("100", text(root, R.id.tv_create_cost));
        assertEquals(R.drawable.back_spinner, background(root.findViewById(R.id.layout_cost)));
        search("alice");
        previewed();
        ((Spinner) root.findViewById(R.id.spinner_quantity)).setSelection(4);
        waitFor(() -> text(root, R.id.tv_create_cost).equals("5,000"));
        assertEquals(R.drawable.back_spinner_error, background(root.findViewById(R.id.layout_cost)));
        click(root.findViewById(R.id.btn_submit));
        alerted("Not enough coins");
        assertEquals("Coins: 100", coinView());
    }

    @Test
    public void aFailedCreateIsRetriedOnceThenLoadingStops() {
        open(R.id.navigation_boost_profile);
        search("alice");
        previewed();
        Servers.backend.down = true;
        click(root.findViewById(R.id.btn_submit));
        View loading = root.findViewById(R.id.loading);
        waitFor(() -> !BoostFragment.retried && loading.getVisibility() == View.GONE);
        assertEquals(2, ShadowLog.getLogsForTag("createCampaign").size());
        Servers.backend.down = false;
        click(root.findViewById(R.id.btn_submit));
        waitFor(() -> coinView().equals("Coins: 0"));
    }
}
