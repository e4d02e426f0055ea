/*
 * Shows a list of withdrawal amounts as tappable text rows, of which at most one is highlighted.
 * setItems swaps in the list, and onBindViewHolder formats each amount through KUtil and styles it
 * by comparing the row's adapter position with currentPos. A tap stores the new position, hands
 * the tapped amount to the callback, then rebinds every row. currentPos is not cleared by
 * setItems, so an index chosen in one list stays highlighted in the next.
 */
package com.news.nexafeed.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.news.nexafeed.R;
import com.news.nexafeed.utils.KUtil;

import java.util.List;

public class WithdrawalAmountAdapter extends RecyclerView.Adapter<WithdrawalAmountAdapter.ViewHolder> {

    private List<Double> items;
    private IAmountCallback callback;
    /**
     * -1 matches no adapter position, so no row is highlighted until the first tap.
     */
    private int currentPos = -1;

    public WithdrawalAmountAdapter(IAmountCallback callback) {
        this.callback = callback;
    }

    public void setItems(List<Double> list) {
        this.items = list;
        // The new list may be longer or shorter than the rows shown, so all of them are redone.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawal_amount, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Double amount = items.get(position);
        holder.getAmountView().setText(KUtil.INSTANCE.stripTrailingZeros(amount));

        boolean selected = holder.getAdapterPosition() == currentPos;
        holder.getAmountView().setSelected(selected);

        String color = selected ? "#E63946" : "#111111";
        holder.getAmountView().setTextColor(Color.parseColor(color));

        String fontFamily = selected ? "sans-serif-medium" : "sans-serif";
        Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
        holder.getAmountView().setTypeface(typeface);

        holder.getAmountView().setOnClickListener((v) -> {
            // The position is read when the tap happens, not captured at bind time, so it still
            // points at the right row if rows have moved since.
            this.currentPos = holder.getAdapterPosition();
            if (callback != null) {
                callback.withdrawalAmount(items.get(currentPos));
            }
            // Rebinding the whole range is what clears the old highlight: after tapping row 2
            // while row 0 was selected, both rows redraw, and row 0 goes back to dark regular
            // text.
            notifyItemRangeChanged(0, items.size());
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setItems is called.
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView amountView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            amountView = itemView.findViewById(R.id.withdrawal_amount);
        }

        public TextView getAmountView() {
            return amountView;
        }
    }

    public interface IAmountCallback {
        void withdrawalAmount(Double amount);
    }
}
