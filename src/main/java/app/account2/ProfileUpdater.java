/*
 * Redraws the account header from the saved user. Without a user ID it shows the app's short ID,
 * the launcher icon and a button that opens the link screen. With an ID it shows the username,
 * loads the profile picture and turns the same button into logout. The button's listener is
 * replaced on each run, so its action always matches its text.
 */
package app.account2;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.renvoria.App;
import net.renvoria.IGUser;
import net.renvoria.R;
import net.renvoria.ui.account.AccountFragment;

public final class ProfileUpdater implements Runnable {

    public final AccountFragment accountFragment;

    public ProfileUpdater(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AccountFragment accountFragment = this.accountFragment;
        IGUser igUser = App.instance.getIgUser();
        ImageView imageView = (ImageView) accountFragment.rootView.findViewById(R.id.img_profile);
        // A user object without an ID counts as not linked.
        if (igUser == null || igUser.getUserId() == null) {
            // Before the app data has loaded, the username label keeps its old text.
            if (App.getData() != null) {
                ((TextView) accountFragment.rootView.findViewById(R.id.tv_username)).setText(accountFragment.getString(R.string.title_a_username, App.getData().getShortId()));
            }
            imageView.setImageResource(R.mipmap.ic_launcher);
            ((TextView) accountFragment.rootView.findViewById(R.id.btn_link)).setText(accountFragment.getString(R.string.text_login_ig));
            accountFragment.rootView.findViewById(R.id.btn_link).setOnClickListener(new LinkClickListener(accountFragment));
            return;
        }
        // A missing username leaves the label as it was.
        if (igUser.getUsername() != null) {
            ((TextView) accountFragment.rootView.findViewById(R.id.tv_username)).setText(accountFragment.getString(R.string.title_a_username, igUser.getUsername()));
        }
        String profilePicUrl = igUser.getProfilePicUrl();
        // An empty or missing picture URL leaves whatever image is already in the view.
        if (!(profilePicUrl == null || profilePicUrl.isEmpty())) {
            Log.v("loadedImage", profilePicUrl);
            Picasso.get().load(profilePicUrl).into(imageView, null);
        }
        ((TextView) accountFragment.rootView.findViewById(R.id.btn_link)).setText(accountFragment.getString(R.string.title_logout));
        accountFragment.rootView.findViewById(R.id.btn_link).setOnClickListener(new LogoutDialogClickListener(accountFragment));
    }
}
