/*
 * Turns a mixed list into RecyclerView rows: the HEADER marker becomes a header row, a
 * slot-category event becomes the slot machine row, and every other event becomes a card row. Slot
 * taps go to the SlotStrategy built here and card taps go to the presenter. Every handler first
 * checks the view's touchLocked flag, so nothing reacts while it is set. Whether a card counts as
 * played is read from stored prefs on each bind, so a rebind picks up new state.
 */
package app.slot.detail.view.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.R;

import java.util.ArrayList;
import java.util.List;

import app.category.SlotCategory;
import app.data.local.DataCenter;
import app.slot.detail.view.DetailPresenter;
import app.slot.detail.view.SlotDetailView;
import framework.util.Prefs;
import net.ellazo.bean.Event;

/**
 * The detail list: the header, the slot machine and the cards. A card played in its round offers
 * a refresh by reward ad instead of opening.
 */
public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.Holder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SLOT = 1;
    public static final int TYPE_CARD = 2;

    public final SlotDetailView view;
    public final DetailPresenter presenter;
    public final Activity activity;
    public final SlotStrategy strategy;
    /**
     * Replaced by setItems rather than changed in place. Entries must be ItemType.HEADER or Event,
     * since anything else fails the cast in getItemViewType.
     */
    public List<Object> items = new ArrayList<>();

    public SlotAdapter(SlotDetailView view, DetailPresenter presenter, Activity activity) {
        this.view = view;
        this.presenter = presenter;
        this.activity = activity;
        // One strategy per adapter, built on the view's host; its player is later given the reels
        // of the bound slot row.
        this.strategy = new SlotStrategy(view, presenter, activity, view.host);
    }

    /** Whether the event can be listed: a running slot machine or card. */
    public boolean accepts(Event event) {
        // Rejects an unavailable event and any event of category OTHER.
        return event.isAvailable() && event.getCategory() != SlotCategory.OTHER;
    }

    public void setItems(List<Object> items) {
        // The whole list is redrawn on every change, since no finer notification is sent.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item == ItemType.HEADER) {
            return TYPE_HEADER;
        }
        // Any event whose category is not SLOT is drawn as a card.
        return ((Event) item).getCategory() == SlotCategory.SLOT ? TYPE_SLOT : TYPE_CARD;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_detail_header
                : viewType == TYPE_SLOT ? R.layout.item_detail_slot : R.layout.item_detail_card;
        return new Holder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Object item = items.get(position);
        if (item == ItemType.HEADER) {
            // The header row has no data to bind.
            return;
        }
        final Event event = (Event) item;
        holder.name.setText(event.name);
        if (getItemViewType(position) == TYPE_SLOT) {
            // The player writes to whichever slot row was bound last.
            strategy.player.reels = (TextView) holder.itemView.findViewById(R.id.tv_reels);
            holder.itemView.findViewById(R.id.btn_spin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!view.touchLocked) {
                        strategy.spin();
                    }
                }
            });
            return;
        }
        Prefs prefs = DataCenter.getInstance(activity).getUserData().prefs;
        // A card counts as played when its stored value is positive; the default -1 for a missing
        // key, and also 0, mean not played.
        boolean played = prefs.getLong("lottery_last_time_id_" + event.id, -1L) > 0;
        View refresh = holder.itemView.findViewById(R.id.btn_card_refresh);
        // Played cards show the refresh button and lose their click action; unplayed cards hide
        // the button and open their page.
        refresh.setVisibility(played ? View.VISIBLE : View.GONE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!view.touchLocked) {
                    // The position captured at bind time is passed as the ad position.
                    presenter.showAd(position, event);
                }
            }
        });
        // Passing null clears a listener left from an earlier bind of this recycled row.
        holder.itemView.setOnClickListener(played ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!view.touchLocked) {
                    presenter.openPage(event);
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
