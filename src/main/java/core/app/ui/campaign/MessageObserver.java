/*
 * Shows each non-null campaign message through UiNotifier, then resets the value to null. That
 * reset calls this observer again, and the call returns at the null check.
 */
package core.app.ui.campaign;

import androidx.lifecycle.Observer;

import app.account.UiNotifier;

import net.renvoria.ui.campaign.CampaignFragment;

/**
 * Shows a message of the campaign list once, then clears it so no later observer shows it again.
 */
public class MessageObserver implements Observer<String> {
    public final CampaignFragment fragment;

    public MessageObserver(CampaignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String message) {
        // Null is the cleared state that the reset below sets.
        if (message == null) return;
        UiNotifier.getInstance().showMessage(message);
        fragment.viewModel.messageLiveData.setValue(null);
    }
}
