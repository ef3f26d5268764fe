/*
 * Lists network state messages, each a route from an origin stop to a destination stop with its
 * schedules, beneath a single conditions header row. setItems rebuilds the code-to-stop maps from
 * the stops object, copies the messages and puts a null placeholder at position 0. getItemViewType
 * treats position 0 as the header and every other position as a message row. Message rows look up
 * their addresses in the adapter's maps, which all holders share, and tapping an address opens a
 * map app at that stop. Tapping the header opens the conditions screen.
 */
package ca.telvero.orleansexpress.controler.pager.state;

import app.databinding.FrameLabelBinding;
import app.databinding.ScheduleItemBinding;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.pager.dashboard.conditions.ConditionsActivity;
import ca.telvero.orleansexpress.controler.view.OeNetworkStateSchedule;
import ca.telvero.orleansexpress.model.kapi.message.OeMessage;
import ca.telvero.orleansexpress.model.kapi.message.OeSchedule;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;

import java.util.ArrayList;
import java.util.HashMap;

public class NetworkStateAdapter extends RecyclerView.Adapter
{
    private static final int TYPE_STATE = 0;
    private static final int TYPE_CONDITIONS = 1;

    /**
     * While not empty, index 0 holds the null header placeholder, so the size is the message count
     * plus one.
     */
    private ArrayList<OeMessage> items = new ArrayList<>();
    /**
     * Keyed by stop code and holding only stops with both a code and an address; a repeated code
     * keeps the last stop seen.
     */
    private HashMap<String, KAPIStop> originMap = new HashMap<>();
    private HashMap<String, KAPIStop> destinationMap = new HashMap<>();

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Header holders take no data, so the null placeholder at position 0 is never bound.
        if (holder instanceof NetworkStateViewHolder) {
            ((NetworkStateViewHolder) holder).onBind(items.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Stays null only for a view type other than the two from getItemViewType.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_STATE) {
            ScheduleItemBinding binding = ScheduleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new NetworkStateViewHolder(binding);
        } else if (viewType == TYPE_CONDITIONS) {
            FrameLabelBinding binding = FrameLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new NetworkConditionsViewHolder(binding);
        }

        return holder;
    }

    public void setItems(ArrayList<OeMessage> items, KAPIStops stops) {
        // A null list is handled as an empty one.
        if (items == null) {
            items = new ArrayList<>();
        }

        // Maps are rebuilt on each call; rows already bound keep their old stops until rebound.
        originMap.clear();
        destinationMap.clear();
        if (stops != null) {
            for (KAPIStop stop : stops.getOriginStops()) {
                if ((stop.getCode() != null) && (stop.getAddress() != null)) {
                    originMap.put(stop.getCode(), stop);
                }
            }

            for (KAPIStop stop : stops.getDestinationStops()) {
                if ((stop.getCode() != null) && (stop.getAddress() != null)) {
                    destinationMap.put(stop.getCode(), stop);
                }
            }
        }

        // Clears every row including the header, e.g. 4 shown rows give notifyItemRangeRemoved(0,
        // 4); from an empty adapter the count is 0.
        if (items.size() == 0) {
            int itemsCount = this.items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, itemsCount);
        }
        else {
            int previousSize = this.items.size();
            this.items.clear();
            this.items.addAll(items);

            // Always true on this branch, so the header is added, e.g. 3 messages become 4 rows.
            if (this.items.size() > 0) {
                this.items.add(0, null);
            }

            // Growing from empty animates every row in; any other replacement refreshes the whole
            // list.
            if (previousSize == 0) {
                notifyItemRangeInserted(0, this.items.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Depends on setItems having put the header placeholder at index 0.
        return position == 0 ? TYPE_CONDITIONS : TYPE_STATE;
    }

    class NetworkStateViewHolder extends RecyclerView.ViewHolder
    {
        private ScheduleItemBinding binding;

        private KAPIStop originStop;
        private KAPIStop destinationStop;

        /**
         * Schedule rows alternate between these two colors.
         */
        int whiteColor;
        int blueColor;

        private SpannableStringBuilder originSpannable;
        private SpannableStringBuilder destinationSpannable;

        public NetworkStateViewHolder(ScheduleItemBinding binding)
        {
            super(binding.getRoot());

            this.binding = binding;

            whiteColor = ContextCompat.getColor(binding.getRoot().getContext(), R.color.colorWhite);
            blueColor = ContextCompat.getColor(this.binding.getRoot().getContext(), R.color.colorPrimary);

            // A span set on an empty range with inclusive ends grows with text inserted at its
            // edge, so the whole address inserted in setupStop ends up underlined.
            UnderlineSpan unerlineSpan = new UnderlineSpan();
            originSpannable = new SpannableStringBuilder("");
            originSpannable.setSpan(unerlineSpan, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            destinationSpannable = new SpannableStringBuilder("");
            destinationSpannable.setSpan(unerlineSpan, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // MARK: - Setup UI

            this.binding.originAddressText.setOnClickListener(v -> onOriginClick());
            this.binding.destinationAddressText.setOnClickListener(v -> onDestinationClick());
        }

        // MARK: - View.OnClickListener

        private void openMap(KAPIStop stop)
        {
            // A null stop or a detached view does nothing.
            if ((stop != null) && (this.itemView != null) && (this.itemView.getContext() != null)) {
                final Float latitude = stop.getLatitude();
                final Float longitude = stop.getLongitude();
                final String stopAddress = ((stop.getAddress() == null) ? "" : stop.getAddress().getFullAddress());

                // E.g. a stop at 46.8, -71.2 with an address gives "geo:46.8,-71.2?q=" plus the
                // encoded address; without an address the URI holds only the coordinates.
                final String urlQuery = (!stopAddress.equals("") ? ("?q=" + Uri.encode(stopAddress)) : "");
                Uri gmmIntentUri = Uri.parse("geo:" + latitude + "," + longitude + urlQuery);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                // Starts the map only if an installed app can handle the geo URI.
                if ((this.itemView.getContext() != null) && (mapIntent.resolveActivity(this.itemView.getContext().getPackageManager()) != null)) {
                    this.itemView.getContext().startActivity(mapIntent);
                }
            }
        }

        void onOriginClick()
        {
            openMap(originStop);
        }

        void onDestinationClick()
        {
            openMap(destinationStop);
        }

        // MARK: - NetworkStateViewHolder

        private void setupStop(TextView addressText, OeMessage item, boolean isOrigin)
        {
            // A null item gives no stop code and so an empty address.
            final String stopCode = ((item == null) ? null : (isOrigin ? item.getOriginStopCode() : item.getDestinationStopCode()));
            final HashMap<String, KAPIStop> stopMap = (isOrigin ? originMap : destinationMap);
            final SpannableStringBuilder spannableText = (isOrigin ? originSpannable : destinationSpannable);

            if (addressText != null) {
                String addressString = "";
                // A stop missing from the map leaves no stop from an earlier row to open.
                if (isOrigin) {
                    originStop = null;
                }
                else {
                    destinationStop = null;
                }
                // A stop found in the map always has an address, since setItems skips stops
                // without one.
                if ((stopCode != null) && (stopMap.containsKey(stopCode))) {
                    final KAPIStop stop = stopMap.get(stopCode);

                    if (isOrigin) {
                        originStop = stop;
                    }
                    else {
                        destinationStop = stop;
                    }

                    addressString = stop.getAddress().getFullAddress();
                }

                // Replaces the text inside the reused builder so the underline span stays
                // attached.
                spannableText.delete(0, spannableText.length());
                spannableText.insert(0, addressString);
                addressText.setText(spannableText);
            }
        }

        void onBind(final OeMessage item) {
            if (binding.originNameText != null) {
                binding.originNameText.setText((item == null || item.getOriginStopName() == null) ? "" : item.getOriginStopName());
            }

            if (binding.destinationNameText != null) {
                binding.destinationNameText.setText((item == null || item.getDestinationStopName() == null) ? "" : item.getDestinationStopName());
            }

            setupStop(binding.originAddressText, item, true);
            setupStop(binding.destinationAddressText, item, false);

            if ((binding.container != null) && (this.itemView != null) && (this.itemView.getContext() != null)) {
                // A null item or a null schedule list gives no schedule rows.
                final ArrayList<OeSchedule> items = new ArrayList<>((item == null || item.getSchedules() == null) ? new ArrayList<>() : item.getSchedules());

                // Recycled holders still carry the schedule views of their previous message, so
                // these are removed first.
                binding.container.removeAllViews();

                for (int i = 0; i < items.size(); i++) {
                    final OeNetworkStateSchedule scheduleContainer = new OeNetworkStateSchedule(this.itemView.getContext());
                    // Even indices get white and odd ones blue, e.g. rows 0, 1 and 2 are white,
                    // blue and white.
                    scheduleContainer.setSchedule(items.get(i), (i % 2 == 0) ? whiteColor : blueColor);

                    binding.container.addView(scheduleContainer);
                }
            }
        }
    }

    class NetworkConditionsViewHolder extends RecyclerView.ViewHolder
    {
        public NetworkConditionsViewHolder(FrameLabelBinding binding)
        {
            super(binding.getRoot());

            // The header's text is its only tap target.
            binding.textView.setOnClickListener(v -> onConditionsClick());
        }

        void onConditionsClick()
        {
            if ((this.itemView != null) && (this.itemView.getContext() != null)) {
                this.itemView.getContext().startActivity(new Intent(this.itemView.getContext(), ConditionsActivity.class));
            }
        }
    }
}
