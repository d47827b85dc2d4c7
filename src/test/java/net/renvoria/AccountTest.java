package net.renvoria;

import static net.renvoria.AppDriver.click;
import static net.renvoria.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;

import app.account.PurchaseManager;

import java.time.Duration;
import java.util.List;

import net.renvoria.ui.account.AccountFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen: header, link and logout, share, buy coins, privacy and rate. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    MainActivity main;

    @Before
    public void start() {
        main = AppDriver.start();
    }

    View account() {
        return AppDriver.<AccountFragment>open(main, R.id.navigation_account).rootView;
    }

    /** Plays the site: its cookie names the user id, then the page finishes loading. */
    static void siteLogsIn(LinkActivity link, String id) {
        CookieManager.getInstance().setCookie(App.getLoginUrl(), "user_id=" + id);
        shadowOf(link.webView).getWebViewClient().onPageFinished(link.webView, App.getLoginUrl());
    }

    @Test
    public void linkingShowsTheSiteUserInTheHeader() {
        View root = account();
        ImageView picture = root.findViewById(R.id.img_profile);
        assertEquals("@" + App.getData().getShortId(), text(root, R.id.tv_username));
        assertEquals(R.mipmap.ic_launcher, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.text_login_ig), text(root, R.id.btn_link));
        click(root.findViewById(R.id.btn_link));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        AppDriver.main.pause();
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class, next).setup().get();
        assertEquals(App.getLoginUrl(), shadowOf(link.webView).getLastLoadedUrl());
        siteLogsIn(link, "101");
        AppDriver.waitFor(link::isFinishing);
        assertEquals("user_id=101", App.readPref("data5"));
        assertEquals(link.webView.getSettings().getUserAgentString(), App.readPref("data6"));
        assertEquals("alice", App.currentUser.getValue().getUsername());
        AppDriver.main.resume();
        AppDriver.waitFor(() -> { // Picasso hands its loaded pictures over in batches, 200 ms apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return picture.getDrawable() != null && picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        assertEquals("@alice", text(root, R.id.tv_username));
        assertEquals(main.getString(R.string.title_logout), text(root, R.id.btn_link));
    }

    @Test
    public void unknownSiteUserStaysUnlinked() throws Exception {
        LinkActivity link = Robolectric.buildActivity(LinkActivity.class).setup().get();
        siteLogsIn(link, "999");
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.instance.getIgUser());
        assertFalse(link.isFinishing());
    }

    @Test
    public void userWithoutIdCountsAsUnlinked() {
        App.instance.saveIgUser(new IGUser(null, "alice", null));
        View root = account();
        assertEquals("@" + App.getData().getShortId(), text(root, R.id.tv_username));
        assertEquals(main.getString(R.string.text_login_ig), text(root, R.id.btn_link));
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndTheUser() {
        App.instance.saveIgUser(new IGUser("101", "alice", null));
        CookieManager.getInstance().setCookie(App.getLoginUrl(), "user_id=101");
        View root = account();
        click(root.findViewById(R.id.btn_link));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.title_confirm), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.text_confirm_logout), shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("@alice", text(root, R.id.tv_username));
        click(root.findViewById(R.id.btn_link));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(CookieManager.getInstance().getCookie(App.getLoginUrl()));
        assertNull(App.instance.getIgUser());
        assertEquals("@" + App.getData().getShortId(), text(root, R.id.tv_username));
        assertEquals(main.getString(R.string.text_login_ig), text(root, R.id.btn_link));
    }

    @Test
    public void shareCreditsTheBonusOnceAndOpensTheChooser() {
        View root = account();
        assertEquals(App.getData().getShare(), text(root, R.id.tv_share));
        click(root.findViewById(R.id.btn_share_app));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=net.renvoria",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        View bar = main.getWindow().getDecorView();
        AppDriver.waitFor(() -> text(bar, R.id.tv_coin).equals("Coins: 120"));
        assertEquals("You earned 20 coins for sharing", ShadowToast.getTextOfLatestToast());
        click(root.findViewById(R.id.btn_share_app));
        AppDriver.waitFor(() -> "Thanks for sharing".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Coins: 120", text(bar, R.id.tv_coin));
    }

    @Test
    public void shareOnAScreenRestoredBeforeTheDataHasLoadedOpensTheChooser() {
        account();
        Bundle state = new Bundle();
        AppDriver.main.pause().saveInstanceState(state).stop().destroy();
        App.instance.onCreate(); // the process starts anew and the system restores the main screen
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        click(AppDriver.<AccountFragment>open(again, R.id.navigation_account).rootView.findViewById(R.id.btn_share_app));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(again).getNextStartedActivity().getAction());
    }

    @Test
    public void buyCoinsOpensTheStoreOnceThePacksAreLoaded() {
        View buy = account().findViewById(R.id.btn_buy_coin);
        assertEquals(View.VISIBLE, buy.getVisibility());
        PurchaseManager store = PurchaseManager.getInstance();
        List<IAP> packs = AppDriver.waitFor(() -> store.products);
        store.products = null;
        click(buy);
        assertEquals(R.id.navigation_account, main.navController.getCurrentDestination().getId());
        store.products = packs;
        click(buy);
        assertEquals(R.id.navigation_store, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void emptyFeatureKeyHidesBuyCoinsAndLink() {
        App.setData(new Data());
        View root = account();
        assertEquals(View.GONE, root.findViewById(R.id.btn_buy_coin).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_link).getVisibility());
    }

    @Test
    public void privacyAndRateOpenTheirPages() {
        View root = account();
        click(root.findViewById(R.id.btn_privacy));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://127.0.0.1:8731/privacy", privacy.getDataString());
        click(root.findViewById(R.id.btn_rate_app));
        assertEquals("market://details?id=net.renvoria", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main.getApplication()).checkActivities(true); // no app takes market links, a browser takes the web page
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=net.renvoria"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        click(root.findViewById(R.id.btn_rate_app));
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
