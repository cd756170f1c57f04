/*
 * Binds a list of purchase records to rows built from crackit_purchased_item, one row per list
 * element. The adapter keeps the caller's list reference and getItemCount reads its size on each
 * call, so a caller that changes the list must notify the adapter for the rows to match. Each
 * row's ViewHolder looks up its six TextViews once, and onBindViewHolder copies the record's
 * fields into them, adding a rupee sign before the amount.
 */
package com.cyverel.crackit.purchased;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;

import java.util.List;

public class Crackit_PurchasedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private final List<Crackit_PurchasedItem> purchasedItems;

    public Crackit_PurchasedAdapter(Context context, List<Crackit_PurchasedItem> purchasedItems) {
        this.context = context;
        this.purchasedItems = purchasedItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_purchased_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type, whatever
        // the viewType.
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.paymentID.setText(purchasedItems.get(position).payment_id);
        viewHolder.type.setText(purchasedItems.get(position).type);
        viewHolder.name.setText(purchasedItems.get(position).name);
        // The amount is shown after a rupee sign and a space, so an amount of "499" displays as "₹
        // 499".
        viewHolder.amount.setText("\u20B9 " + purchasedItems.get(position).amount);
        viewHolder.purchased.setText(purchasedItems.get(position).purchasedOn);
        viewHolder.validity.setText(purchasedItems.get(position).validity);
    }

    @Override
    public int getItemCount() {
        return purchasedItems.size();
    }

    /**
     * Holds the six text views of one inflated row so binding does not repeat the findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView paymentID, type, name, amount, purchased, validity;

        public ViewHolder(View itemView) {
            super(itemView);
            paymentID = itemView.findViewById(R.id.paymentID);
            type = itemView.findViewById(R.id.type);
            name = itemView.findViewById(R.id.name);
            amount = itemView.findViewById(R.id.amount);
            purchased = itemView.findViewById(R.id.purchased);
            validity = itemView.findViewById(R.id.validity);
        }
    }
}
