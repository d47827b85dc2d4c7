/*
 * Starts campaign creation by handing the tap straight to the boost fragment's createCampaign
 * method; the tapped view is not used.
 */
package app.boost;

import android.view.View;

import net.renvoria.ui.boost.BoostFragment;

public final class StartFetchClickListener implements View.OnClickListener {

    public final BoostFragment boostFragment;

    public StartFetchClickListener(BoostFragment boostFragment) {
        this.boostFragment = boostFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.boostFragment.createCampaign();
    }
}
