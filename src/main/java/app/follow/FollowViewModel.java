/*
 * Reuses LikeViewModel's fetch and skip logic, changing only the campaign type it requests.
 */
package app.follow;

import app.like.LikeViewModel;

/**
 * The campaign view model for profiles to follow (type 1).
 */
public class FollowViewModel extends LikeViewModel {
    public FollowViewModel() {
        type = 1;
    }
}
