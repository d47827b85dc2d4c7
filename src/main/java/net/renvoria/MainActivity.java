package net.renvoria;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.account.MainActivityListener;
import app.account.PurchaseManager;
import app.account.UiNotifier;

import java.lang.ref.WeakReference;

/**
 * Hosts the screens and shows the coin balance. The action-bar menu opens each screen; the two
 * boost items open the boost screen with "type" 1 (a profile) or 2 (a post).
 */
public class MainActivity extends FragmentActivity {
    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        UiNotifier.getInstance().activityRef = new WeakReference<>(this);
        PurchaseManager.getInstance().listener = new MainActivityListener(this);
        updateCoinView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_boost_profile || id == R.id.navigation_boost_post) {
            Bundle args = new Bundle();
            args.putInt("type", id == R.id.navigation_boost_profile ? 1 : 2);
            navController.navigate(R.id.navigation_boost, args);
        } else {
            navController.navigate(id);
        }
        return true;
    }

    public void updateCoinView() {
        ((TextView) findViewById(R.id.tv_coin)).setText(getString(R.string.title_coin, App.getCoin()));
    }
}
