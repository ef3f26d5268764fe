/*
 * Shows a list of messages as compact rows, or one empty-state row when the list is empty.
 * onCreateViewHolder inflates a row and gives it the empty-state string. onBindViewHolder passes
 * bind either the message at that position or null. bind first clears the recycled row with reset,
 * then either fills in the details or switches the row to the empty-state text. setData and reset
 * swap the whole list and redraw every row, and the click listener set on the adapter is handed to
 * each row at bind time.
 */
package ca.telvero.orleansexpress.controler.pager.notification;

import app.databinding.CompactScheduleItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.model.carma.CarmaMessage;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Starts as an empty list so getItemCount and onBindViewHolder work before any setData; it
     * must never be null, since both read its size.
     */
    private ArrayList<CarmaMessage> items = new ArrayList<>();
    private OnNotificationItemClick listener;
    /**
     * String resource id written into each new row's label; the label is only made visible when
     * the row is bound to null.
     */
    private int nothingStringRes;

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        private CompactScheduleItemBinding binding;

        public NotificationViewHolder(CompactScheduleItemBinding binding, int nothingStringRes) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once at creation because the empty-state text is the same for every binding of
            // this row.
            if (this.binding.labelText != null) {
                this.binding.labelText.setText(nothingStringRes);
            }
        }

        /**
         * Example: an opened message with a link gets the read link badge and the read background
         * colour; an unopened one without a link gets no badge and the unread colour.
         */
        public void bind(CarmaMessage item, OnNotificationItemClick listener) {
            // Rows are recycled, so clearing first keeps the icon, texts or click handler of an
            // earlier message from showing on this one.
            reset();
            if (item != null) {
                if (binding.detailsLayout != null) {
                    binding.detailsLayout.setVisibility(View.VISIBLE);
                }
                if (binding.labelText != null) {
                    binding.labelText.setVisibility(View.GONE);
                }
                if (binding.valueText != null) {
                    binding.valueText.setText(item.getMessage());
                }
                if (binding.noteText != null) {
                    binding.noteText.setText(item.getDisplayTime());
                }
                if (binding.iconView != null) {
                    binding.iconView.setImageResource(item.getIcone());
                }
                if (binding.badgeView != null) {
                    // The badge only reflects read or unread state for messages with a link;
                    // otherwise it is cleared so a recycled row keeps no old badge.
                    if (item.hasLink()) {
                        binding.badgeView.setImageResource(item.isOpened() ? R.drawable.ic_link_read : R.drawable.ic_link_unread);
                    } else {
                        binding.badgeView.setImageDrawable(null);
                    }
                }
                if (this.itemView != null) {
                    this.itemView.setBackgroundColor(this.itemView.getContext().getResources().getColor(item.isOpened() ? R.color.notification_read_background : R.color.notification_unread_background));
                }
                // The listener is captured for each binding; a null listener, as passed for the
                // empty-state row, makes the click do nothing.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onNotificationItemClick(item);
                        }
                    }
                });
            } else {
                // No message: show the empty-state text instead of the details
                if (binding.detailsLayout != null) {
                    binding.detailsLayout.setVisibility(View.GONE);
                }
                if (binding.labelText != null) {
                    binding.labelText.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Visibility of the details and label is not restored here; each branch of bind sets both
         * itself.
         */
        public void reset() {
            if (binding.iconView != null) {
                binding.iconView.setImageDrawable(null);
            }
            if (binding.valueText != null) {
                binding.valueText.setText(null);
            }
            if (binding.noteText != null) {
                binding.noteText.setText(null);
            }
            if (binding.badgeView != null) {
                binding.badgeView.setImageDrawable(null);
            }
            if (this.itemView != null) {
                this.itemView.setOnClickListener(null);
            }
        }
    }

    public interface OnNotificationItemClick {
        void onNotificationItemClick(CarmaMessage item);
    }

    public NotificationAdapter(int nothingStringRes) {
        this.nothingStringRes = nothingStringRes;
    }

    // An empty list still shows one row holding the empty-state text
    @Override
    public int getItemCount() {
        return this.items.size() > 0 ? this.items.size() : 1;
    }

    public void reset() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so later changes to it only show after another notify
     * or setData.
     */
    public void setData(ArrayList<CarmaMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnNotificationItemClick(OnNotificationItemClick listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        if (holder instanceof NotificationViewHolder) {
            // With no items, getItemCount reported 1, so position 0 is bound to null to draw the
            // empty-state row; otherwise the position indexes the list directly.
            if (items.size() > 0) {
                holder.bind(items.get(position), listener);
            } else {
                holder.bind(null, null);
            }
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Not attached to the container here because the RecyclerView attaches the row itself.
        CompactScheduleItemBinding binding = CompactScheduleItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        return new NotificationViewHolder(binding, nothingStringRes);
    }
}
