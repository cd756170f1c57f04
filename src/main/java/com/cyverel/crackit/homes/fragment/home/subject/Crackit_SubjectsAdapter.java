/*
 * Binds each subject to a card row and opens the chapters screen when a row is tapped. The item
 * list is the activity's own list, held by reference, so the activity adds rows and then calls
 * notifyDataSetChanged. Each bind sets the name, validity, chapter count, price label and
 * thumbnail, and registers a click listener that copies the item's fields into a bundle for the
 * chapters screen.
 */
package com.cyverel.crackit.homes.fragment.home.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.fragment.home.chapters.Crackit_Chapters;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.List;

public class Crackit_SubjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the activity appends to; getItemCount reads its current size.
     */
    private final List<Crackit_SubjectItems> crackitSubjectItems;
    Context context;
    int lastPosition = 0;

    public Crackit_SubjectsAdapter(Context context, List<Crackit_SubjectItems> crackitSubjectItems) {
        this.context = context;
        this.crackitSubjectItems = crackitSubjectItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout parameters but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_gate_subs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder itemViewHolder = (ViewHolder) holder;
        itemViewHolder.name.setText(crackitSubjectItems.get(position).subName);
        itemViewHolder.validity.setText("Validity: " + crackitSubjectItems.get(position).validity);
        itemViewHolder.count.setText(crackitSubjectItems.get(position).chapters + " Chapters");
        // Free rows show "Free" and hide validity. Paid rows show validity and either "Purchased"
        // or the amount. Validity visibility is set in both branches because recycled holders keep
        // the previous row's state.
        if (crackitSubjectItems.get(position).access == 0) {
            itemViewHolder.price.setText("Free");
            itemViewHolder.validity.setVisibility(View.GONE);
        } else {
            itemViewHolder.validity.setVisibility(View.VISIBLE);
            if (crackitSubjectItems.get(position).purchased) {
                itemViewHolder.price.setText("Purchased");
            } else {
                // This row shows the full amount with no discount applied.
                itemViewHolder.price.setText("₹ " + crackitSubjectItems.get(position).amount);
            }
        }
        // The thumbnail field holds only a name, which is appended to the SUBJECT_THUMBNAIL base
        // to form the image address.
        Crackit_CommonFunctions.url_image(itemViewHolder.thumbnail, Crackit_Webpage.SUBJECT_THUMBNAIL + crackitSubjectItems.get(position).thumbnail);
        itemViewHolder.materialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click copies the tapped item's ids, texts, flags and prices into the bundle
                // for the chapters screen.
                Bundle bundle = new Bundle();
                bundle.putString("course", crackitSubjectItems.get(position).courseId);
                bundle.putString("dept", crackitSubjectItems.get(position).deptId);
                bundle.putString("post", crackitSubjectItems.get(position).postId);
                bundle.putString("subject", crackitSubjectItems.get(position).subId);
                bundle.putString("sub_name", crackitSubjectItems.get(position).subName);
                bundle.putString("sub_desc", crackitSubjectItems.get(position).subDesc);
                bundle.putString("thumbnail", crackitSubjectItems.get(position).thumbnail);
                bundle.putBoolean("purchased", crackitSubjectItems.get(position).purchased);
                // The chapter count travels as a string, while amount and access are put as ints.
                bundle.putString("chapter", String.valueOf(crackitSubjectItems.get(position).chapters));
                bundle.putString("video", crackitSubjectItems.get(position).video);
                bundle.putString("pdf", crackitSubjectItems.get(position).pdf);
                bundle.putString("testseries", crackitSubjectItems.get(position).testseries);
                bundle.putInt("amount", crackitSubjectItems.get(position).amount);
                bundle.putInt("access", crackitSubjectItems.get(position).access);
                context.startActivity(new Intent(context, Crackit_Chapters.class).putExtras(bundle));
            }
        });
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position >= lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_card);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return crackitSubjectItems.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds only set their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout materialCardView;
        ImageView thumbnail;
        TextView name, count, price, validity;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.text);
            count = view.findViewById(R.id.count);
            price = view.findViewById(R.id.price);
            materialCardView = view.findViewById(R.id.linear);
            thumbnail = view.findViewById(R.id.thumbnail);
            validity = view.findViewById(R.id.validity);
        }
    }
}
