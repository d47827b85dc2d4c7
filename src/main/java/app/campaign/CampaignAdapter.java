/*
 * Binds the given campaign list, kept by reference, into item_campaign rows. Callers change that
 * list in place and notify the adapter, as CampaignListObserver does.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.renvoria.Campaign;
import net.renvoria.R;

/**
 * A row per campaign: its target, its picture and how many of its quantity are done.
 */
public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.Holder> {
    /**
     * Shared with the fragment, not copied, so getItemCount follows its changes.
     */
    public final List<Campaign> campaigns;

    public CampaignAdapter(List<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Campaign campaign = campaigns.get(position);
        holder.title.setText(campaign.getTitle());
        // text_progress is filled with done first, then quantity; for example 3 and 10 fill its
        // two placeholders in that order.
        holder.progress.setText(holder.itemView.getContext().getString(R.string.text_progress, campaign.getDone(), campaign.getQuantity()));
        // Picasso is only asked for non-empty addresses, since its load rejects an empty path.
        if (campaign.getImage() != null && !campaign.getImage().isEmpty()) {
            Picasso.get().load(campaign.getImage()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding doesn't search the view tree
     * again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView progress;
        public final ImageView image;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_campaign_title);
            progress = view.findViewById(R.id.tv_campaign_progress);
            image = view.findViewById(R.id.img_campaign);
        }
    }
}
