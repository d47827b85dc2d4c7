/*
 * Exercises the follow and like earn screens end to end through AppDriver against Servers.backend.
 * asNewUser logs in a first account, gives it coins and creates campaigns as that account. It then
 * clears the stored prefs and logs in again, so the screen belongs to a different user who is
 * offered those campaigns. Tests press the action, add and skip buttons and check both the shown
 * job and the backend's campaign records, that is, the done count and the seen set. Every click
 * that sends a request goes through press, whose settle call waits until the loading view is gone.
 */
package net.renvoria;

import static net.renvoria.AppDriver.click;
import static net.renvoria.AppDriver.text;
import static net.renvoria.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.account.ApiClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Backend;
import standin.Servers;

/** The follow and like screens: earning coins on other users' campaigns. */
@RunWith(RobolectricTestRunner.class)
public class EarnTest {
    static final String PHOTO = "http://127.0.0.1:8732/";
    /**
     * Unique per test instance, so the links made here never equal those of other tests, and
     * campaign(), which takes the first match, finds this test's campaign.
     */
    final String tag = "e" + System.nanoTime();
    View root;
    /**
     * The creating account's data. create() signs with its id and token, so it must be read before
     * the second login, and it still names the creator afterwards.
     */
    Data a;

    /** Another user makes campaigns of the type with these links; the app then starts as a new user on the follow screen. */
    MainActivity asNewUser(int type, String... links) throws Exception {
        root = AppDriver.start().getWindow().getDecorView();
        settle();
        a = App.getData();
        Servers.backend.users.get(a.getUserId()).coin = 10_000;
        for (String link : links) create(type, link);
        // Clearing the stored prefs makes login() create a fresh account; without it the app would
        // log back in as the creator.
        App.prefs().edit().clear().commit();
        MainActivity main = AppDriver.login();
        // login() gives a new activity, so root must be read again or later lookups would search
        // the first window.
        root = main.getWindow().getDecorView();
        settle();
        return main;
    }

    /** Waits for the reply the screen is loading. */
    void settle() {
        waitFor(() -> root.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    ImageView thumb() {
        return root.findViewById(R.id.img_view_thumb);
    }

    void press(int id) {
        click(root.findViewById(id));
        settle();
    }

    void create(int type, String link) throws Exception {
        ApiClient.getInstance().service.create(a.getUserId(), a.getToken(), 10, type, link, null, PHOTO + "img/x.png", "").execute();
    }

    static Backend.Campaign campaign(String link) {
        return Servers.backend.campaigns.stream().filter(c -> c.link.equals(link)).findFirst().get();
    }

    @Test
    public void followDoneEarnsSkipDoesNotAndActionOpensTheProfile() throws Exception {
        MainActivity main = asNewUser(1, tag + "a", tag + "b");
        // Campaign b, created last, is offered first, and a follow job shows its link with an @ in
        // front as the username.
        assertEquals("@" + tag + "b", text(root, R.id.tv_job_username));
        assertEquals(tag + "b", text(root, R.id.tv_job_comment));
        waitFor(() -> { // Picasso delivers its batch after 200 ms of the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return thumb().getDrawable();
        });
        click(root.findViewById(R.id.btn_job_action));
        assertEquals(PHOTO + tag + "b/", shadowOf(main).getNextStartedActivity().getDataString());
        press(R.id.btn_job_add);
        assertEquals(1, campaign(tag + "b").done);
        // A follow pays 5 coins, so the new user's 100 becomes 105.
        assertEquals("Coins: 105", text(root, R.id.tv_coin));
        assertEquals("@" + tag + "a", text(root, R.id.tv_job_username));
        press(R.id.btn_job_skip);
        // Skipping marks the campaign as seen by this user but neither counts it done nor pays.
        assertEquals(0, campaign(tag + "a").done);
        assertTrue(campaign(tag + "a").seen.contains(App.getData().getUserId()));
        assertEquals("Coins: 105", text(root, R.id.tv_coin));
        assertTrue(!text(root, R.id.tv_job_username).contains(tag));
    }

    @Test
    public void likeDoneEarnsAndActionOpensThePost() throws Exception {
        String post = PHOTO + "p/" + tag + "/";
        MainActivity main = asNewUser(2, post);
        AppDriver.open(main, R.id.navigation_like);
        settle();
        assertEquals(post, text(root, R.id.tv_job_username));
        click(root.findViewById(R.id.btn_job_action));
        assertEquals(post, shadowOf(main).getNextStartedActivity().getDataString());
        press(R.id.btn_job_add);
        assertEquals(1, campaign(post).done);
        // A like pays 2 coins, so 100 becomes 102.
        assertEquals("Coins: 102", text(root, R.id.tv_coin));
        assertTrue(!text(root, R.id.tv_job_username).equals(post));
        Servers.backend.down = true; // back on the follow screen, its older reply doesn't undo the balance
        AppDriver.open(main, R.id.navigation_follow);
        settle();
        assertEquals("Coins: 102", text(root, R.id.tv_coin));
    }

    @Test
    public void noneLeftClearsTheViewsAndAddFetchesAgain() throws Exception {
        asNewUser(1);
        while (!text(root, R.id.tv_job_username).isEmpty()) press(R.id.btn_job_skip);
        assertEquals("", text(root, R.id.tv_job_comment));
        assertEquals(null, thumb().getDrawable());
        // The new campaign shows only after add fetches again; with no current job, add completes
        // nothing and pays nothing, so the balance stays 100.
        create(1, tag);
        press(R.id.btn_job_add);
        assertEquals("@" + tag, text(root, R.id.tv_job_username));
        assertEquals(0, campaign(tag).done);
        assertEquals("Coins: 100", text(root, R.id.tv_coin));
    }

    @Test
    public void failedCallIsToldAndKeepsTheCampaign() throws Exception {
        asNewUser(1, tag);
        Servers.backend.down = true;
        press(R.id.btn_job_add);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(App.instance.getString(R.string.text_connection_error), shadowOf(dialog).getMessage().toString());
        assertEquals("@" + tag, text(root, R.id.tv_job_username));
        assertEquals(0, campaign(tag).done);
    }
}
