/*
 * Flattens an orders resource into one list for a RecyclerView: an optional header plus today's
 * trips, then an optional header plus the other trips. Headers are stored as null entries, and
 * tripTodayIndex and tripOtherIndex record their positions so getItemViewType can tell headers
 * from trips. onCreateViewHolder builds a ticket holder for trips and a title holder for both
 * header kinds. Example: 2 trips today and 3 others give items [null, t1, t2, null, o1, o2, o3],
 * tripTodayIndex 0, tripOtherIndex 3 and 7 rows.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.list;

import app.databinding.MessageBinding;
import app.databinding.TicketBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.view.OeTicket;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import java.util.ArrayList;

public class TicketsListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_TRIP = 0;
    private static final int TYPE_TODAY = 1;
    private static final int TYPE_OTHERS = 2;

    /**
     * -1 means the section is absent and no position carries that header.
     */
    private int tripTodayIndex = -1;
    private int tripOtherIndex = -1;
    /**
     * Null entries are section headers; every other entry is a trip.
     */
    private @NonNull ArrayList<KapiLeg> items = new ArrayList<>();

    public TicketsListAdapter() {
        super();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == tripTodayIndex) {
            return TYPE_TODAY;
        } else if (position == tripOtherIndex) {
            return TYPE_OTHERS;
        } else {
            return TYPE_TRIP;
        }
    }


    public boolean hasTrips() {
        // A header is only added together with at least one trip, so a non-empty list always means
        // at least one trip.
        return this.items.size() > 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders receive the view type instead of an item because their entry in items is
        // null.
        if (holder instanceof TicketsListViewHolder) {
            ((TicketsListViewHolder)holder).onBind(this.items.get(position));
        } else if (holder instanceof TicketsListTitleViewHolder) {
            ((TicketsListTitleViewHolder)holder).onBind(this.getItemViewType(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types, today and others, share the message layout.
        if (viewType == TYPE_TRIP) {
            TicketBinding binding = TicketBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TicketsListViewHolder(binding);
        } else  {
            MessageBinding binding = MessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TicketsListTitleViewHolder(binding);
        }
    }

    public void setItems(@Nullable Resource<KapiOrders> orders) {
        // Null clears the list and reports removal of exactly the old row count, e.g. 7 rows
        // removed from position 0.
        if (orders == null) {
            int count = this.items.size();

            this.items.clear();
            this.notifyItemRangeRemoved(0, count);

            this.tripTodayIndex = -1;
            this.tripOtherIndex = -1;
            return;
        }


        // Rebuilding from scratch is followed by a full notifyDataSetChanged rather than range
        // events.
        this.items.clear();

        // A missing orders object or list becomes an empty list, so that section is skipped.
        ArrayList<KapiLeg> tripsToday = (orders.getObject() == null || orders.getObject().getTodayTrips() == null ? new ArrayList<KapiLeg>() : orders.getObject().getTodayTrips());

        if (tripsToday.size() > 0) {
            this.tripTodayIndex = 0;
            this.items.add(null); // header
            this.items.addAll(tripsToday);
        } else {
            this.tripTodayIndex = -1;
        }
        ArrayList<KapiLeg> others = (orders.getObject() == null || orders.getObject().getTrips() == null ? new ArrayList<KapiLeg>() : orders.getObject().getTrips());

        if (others.size() > 0) {
            // The others header follows the today section, e.g. position 3 after a header and two
            // today trips, or 0 when there are none today.
            this.tripOtherIndex = this.items.size();
            this.items.add(null); // header
            this.items.addAll(others);
        } else {
            this.tripOtherIndex = -1;
        }

        this.notifyDataSetChanged();
    }

    class TicketsListTitleViewHolder extends RecyclerView.ViewHolder {
        private MessageBinding binding ;

        public TicketsListTitleViewHolder(MessageBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }


        void onBind(int type) {
            if (this.binding.messageText == null) {
                return;
            }
            String value = "";
            // Without a context the text stays empty, so the header is cleared rather than left
            // stale.
            if (this.itemView != null && this.itemView.getContext() != null) {

                if (type == TYPE_TODAY) {
                    value = this.itemView.getContext().getString(R.string.tickets_today_title);
                } else if (type == TYPE_OTHERS) {
                    // The others section is always last, so the rows after its header are its
                    // trips: 7 rows with header at 3 give 7 - 1 - 3 = 3.
                    int count = items.size() - 1 - tripOtherIndex;
                    // The count picks the plural form of the title, e.g. one wording for 1 trip
                    // and another for 3.
                    value = this.itemView.getContext().getResources().getQuantityString(R.plurals.tickets_other_title, count);
                }
            }

            this.binding.messageText.setText(value);

        }
    }

    class TicketsListViewHolder extends RecyclerView.ViewHolder {

        private TicketBinding binding ;

        public TicketsListViewHolder(@NonNull TicketBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

        }

        /**
         * Only ever bound at non-header positions, so the item is never a null header.
         */
        void onBind(@NonNull KapiLeg item) {
            OeTicket ticketView = this.binding.ticketView;
            if (ticketView != null) {
                ticketView.setLeg(item);
            }
        }

    }
}
