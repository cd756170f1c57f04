/*
 * Binds each Crackit_SubItm in the list shared with the subjects screen to a row showing name,
 * validity, chapter count, price label and thumbnail, and opens the chapters screen for a tapped
 * row. The list is held by reference and not copied, so the rows reflect whatever the activity
 * appended before notifying. Only one view type is produced, which lets onBindViewHolder cast
 * every holder to the nested ViewHolder.
 */
package com.cyverel.crackit.gate.subs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.gate.chapt.Crackit_GateChapt;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.List;

public class Crackit_SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private final List<Crackit_SubItm> crackitSubItms;

    public Crackit_SubAdapter(Context context, List<Crackit_SubItm> itmList) {
        this.context = context;
        this.crackitSubItms = itmList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_gate_subs, parent, false);
        return new Crackit_SubAdapter.ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(crackitSubItms.get(position).subName);

        viewHolder.validity.setText("Validity: " + crackitSubItms.get(position).validity);

        viewHolder.count.setText(crackitSubItms.get(position).chapters + " Chapters");

        // An access of 0 shows Free and hides validity. Paid rows show Purchased or the full
        // amount, with no discount applied here.
        if (crackitSubItms.get(position).access == 0) {
            viewHolder.price.setText("Free");
            viewHolder.validity.setVisibility(View.GONE);
        } else {
            // Validity is made visible again explicitly because a recycled row may have had it
            // hidden by an earlier free item.
            viewHolder.validity.setVisibility(View.VISIBLE);
            if (crackitSubItms.get(position).purchased) {
                viewHolder.price.setText("Purchased");
            } else {
                viewHolder.price.setText("₹ " + crackitSubItms.get(position).amount);
            }
        }

        // The stored thumbnail is a name appended to the SUBJECT_THUMBNAIL base.
        Crackit_CommonFunctions.url_image(viewHolder.thumbnail,Crackit_Webpage.SUBJECT_THUMBNAIL + crackitSubItms.get(position).thumbnail);

        // The listener captures the bound position, so it reads whichever item sits at that index
        // in the shared list when tapped.
        viewHolder.materialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("course", crackitSubItms.get(position).courseId);
                bundle.putString("dept", crackitSubItms.get(position).deptId);
                bundle.putString("subject", crackitSubItms.get(position).subId);
                bundle.putString("sub_name", crackitSubItms.get(position).subName);
                bundle.putString("sub_desc", crackitSubItms.get(position).subDesc);
                bundle.putString("thumbnail", crackitSubItms.get(position).thumbnail);
                bundle.putBoolean("purchased", crackitSubItms.get(position).purchased);
                // chapters is sent as a String, while amount and access stay ints, so the
                // receiving screen must read each with the matching getter.
                bundle.putString("chapter", String.valueOf(crackitSubItms.get(position).chapters));
                bundle.putString("video", crackitSubItms.get(position).video);
                bundle.putString("pdf", crackitSubItms.get(position).pdf);
                bundle.putString("testseries", crackitSubItms.get(position).testseries);
                bundle.putInt("amount", crackitSubItms.get(position).amount);
                bundle.putInt("access", crackitSubItms.get(position).access);
                context.startActivity(new Intent(context, Crackit_GateChapt.class)
                        .putExtras(bundle));
            }
        });

    }

    @Override
    public int getItemCount() {
        return crackitSubItms.size();
    }

    /**
     * Looks up the row's views by id; the LinearLayout with id linear serves as the tap target.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, validity, count;
        LinearLayout price_layout;
        ImageView thumbnail;
        LinearLayout materialCardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text);
            count = itemView.findViewById(R.id.count);
            price = itemView.findViewById(R.id.price);
            materialCardView = itemView.findViewById(R.id.linear);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            validity = itemView.findViewById(R.id.validity);
        }
    }
}
