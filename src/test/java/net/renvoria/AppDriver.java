package net.renvoria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.ApiClient;
import app.account.PurchaseManager;
import app.account.UiNotifier;
import app.account.UserManager;

import com.android.billingclient.api.BillingClientImpl;

import java.util.function.Supplier;

import net.renvoria.ui.boost.BoostFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Servers;

/** Starts the stand-in servers and the app as a user does, and waits for its background work. */
public final class AppDriver {
    /** The main screen's controller, to pause and resume it while another activity covers it. */
    public static ActivityController<MainActivity> main;

    /** The launcher logs in and opens the main screen, which is returned. */
    public static MainActivity start() {
        Servers.start();
        Servers.backend.alert = Servers.backend.url = null;
        Servers.backend.down = false;
        ApiClient.instance = null;
        PurchaseManager.instance = null;
        UiNotifier.instance = null;
        UserManager.instance = null;
        BoostFragment.isLoading = BoostFragment.retried = false;
        BillingClientImpl.answerPaid = false;
        return login();
    }

    /** Starts the launcher again, as a returning user does. */
    public static MainActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        return main.get();
    }

    /** Runs the main looper until probe gives a value other than null or false (10 s at most). */
    public static <T> T waitFor(Supplier<T> probe) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens a screen from the main menu and returns its fragment. */
    public static <T extends Fragment> T open(MainActivity main, int menuId) {
        shadowOf(main).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks a view, a dialog's button too, and runs what the click posts. */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
