/*
 * Once a user has loaded, this listener closes the LinkActivity and ignores the user it was given.
 * finish is posted with runOnUiThread because the callback may arrive off the UI thread.
 */
package app.account;

import net.renvoria.IGUser;
import net.renvoria.LinkActivity;

public final class LinkFinishCallback implements UserManager.UserListener {
    public final LinkActivity activity;

    public LinkFinishCallback(LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onUserLoaded(IGUser user) {
        LinkActivity activity = this.activity;
        activity.runOnUiThread(activity::finish);
    }
}
