/*
 * Forwards the like view model's loading flag to LikeFragment.setLoading. A null value counts as
 * false, because only Boolean.TRUE is matched.
 */
package app.like;

import androidx.lifecycle.Observer;

import net.renvoria.ui.like.LikeFragment;

/**
 * Shows the loading view while the view model waits for the backend.
 */
public class LoadingObserver implements Observer<Boolean> {
    public final LikeFragment fragment;

    public LoadingObserver(LikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean loading) {
        fragment.setLoading(Boolean.TRUE.equals(loading));
    }
}
