/*
 * Forwards the follow view model's loading flag to the fragment. A null value counts as false,
 * since only Boolean.TRUE turns the view on.
 */
package app.follow;

import androidx.lifecycle.Observer;

import net.renvoria.ui.follow.FollowFragment;

/**
 * Shows the loading view while the view model waits for the backend.
 */
public class FollowLoadingObserver implements Observer<Boolean> {
    public final FollowFragment fragment;

    public FollowLoadingObserver(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean loading) {
        fragment.setLoadingVisible(Boolean.TRUE.equals(loading));
    }
}
