/*
 * Checks the launch path. AppDriver.start logs a new user in against Servers.backend and shows the
 * balance, and a later login with the stored account keeps the user id and reads the balance
 * again. The other two cases build LoginActivity by hand after changing the backend: one with it
 * down, one with an alert and URL set. Each checks the dialog that appears and what its positive
 * button does. The first case also prints every visible text and writes a PNG screenshot under
 * target for inspection.
 */
package net.renvoria;

import static net.renvoria.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Servers;

/** The start: the launcher logs in to the backend and opens the main screen with the balance. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartLogsInAndShowsTheMainScreen() throws Exception {
        MainActivity main = AppDriver.start();
        View root = main.getWindow().getDecorView();
        assertEquals("Coins: 100", text(root, R.id.tv_coin));
        assertEquals("follow", App.getFeatureKey());
        assertTrue(App.getLoginUrl().startsWith("http://127.0.0.1:"));
        printTexts(root);
        // The shot uses the laid-out window size, and Android's createBitmap rejects a zero width
        // or height.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void returningUserKeepsAccountAndBalance() {
        AppDriver.start();
        String userId = App.getData().getUserId();
        // The balance is changed on the server only, so seeing 250 proves login reads it again
        // rather than keeping the earlier 100.
        Servers.backend.users.get(userId).coin = 250;
        MainActivity main = AppDriver.login();
        assertEquals(userId, App.getData().getUserId());
        assertEquals("Coins: 250", text(main.getWindow().getDecorView(), R.id.tv_coin));
    }

    @Test
    public void failedLoginIsToldInADialog() {
        AppDriver.start();
        Servers.backend.down = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals(login.getString(R.string.text_login_failed), shadowOf(dialog).getMessage().toString());
        // After a failed login, the dialog's button closes the login screen.
        AppDriver.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(login.isFinishing());
    }

    @Test
    public void alertWithLinkOffersOnlyTheLink() {
        AppDriver.start();
        Servers.backend.alert = "Please update";
        Servers.backend.url = "http://127.0.0.1:8731/privacy";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = AppDriver.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());
        AppDriver.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Servers.backend.url, shadowOf(login).getNextStartedActivity().getDataString());
        // With an alert, the user data is still kept and the login screen stays open behind the
        // opened link.
        assertNotEquals(null, App.getData());
        assertTrue(!login.isFinishing());
    }

    private static void printTexts(View view) {
        // isShown skips views that are hidden themselves or sit under a hidden parent.
        if (view instanceof TextView && view.isShown()) System.out.println("screen text: " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
