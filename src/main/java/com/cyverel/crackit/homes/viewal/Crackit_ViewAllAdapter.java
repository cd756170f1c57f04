/*
 * Renders each item as a card whose content and click target depend on the item's own category
 * field. Category 0 is a subject card showing course, post, department and a price label. Category
 * 1 is an exam update card showing venue and date. Clicking a category 0 card packs the subject's
 * ids, prices and content details into extras for Crackit_Chapters. Clicking a category 1 card
 * opens Crackit_TestimonialDetail with the exam video path and the update's details. Any other
 * value shows a toast.
 */
package com.cyverel.crackit.homes.viewal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.additional.nextadd.Crackit_NextAdditionalItems;
import com.cyverel.crackit.homes.fragment.home.chapters.Crackit_Chapters;
import com.cyverel.crackit.navigation.Crackit_TestimonialDetail;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class Crackit_ViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Crackit_NextAdditionalItems> crackitNextAdditionalItems;
    Context context;
    String category;

    public Crackit_ViewAllAdapter(Context context, List<Crackit_NextAdditionalItems> crackitNextAdditionalItems, String category) {
        this.crackitNextAdditionalItems = crackitNextAdditionalItems;
        this.context = context;
        this.category = category;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and the two categories differ only in which views are
        // shown and filled.
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_view_all_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows are recycled, so this branch shows exam and post again after a category 1 binding
        // may have hidden them.
        if (crackitNextAdditionalItems.get(position).category == 0) {
            viewHolder.exam.setVisibility(View.VISIBLE);
            viewHolder.post.setVisibility(View.VISIBLE);
            viewHolder.title.setText(crackitNextAdditionalItems.get(position).name);
            viewHolder.exam.setText(crackitNextAdditionalItems.get(position).course_name);
            Crackit_CommonFunctions.url_image(viewHolder.imageView, Crackit_Webpage.SUBJECT_THUMBNAIL + crackitNextAdditionalItems.get(position).thumbnail);
            // The checks run in order, so access "0" gives "Free" even when purchased is true.
            // Otherwise purchased gives "Purchased", and only then is the amount shown.
            if (crackitNextAdditionalItems.get(position).access.equals("0")) {
                viewHolder.price.setText("Free");
            } else if (crackitNextAdditionalItems.get(position).purchased) {
                viewHolder.price.setText("Purchased");
            } else {
                // The price is the escaped currency character followed by the raw amount string.
                // For example, amount "499" shows the character then 499.
                viewHolder.price.setText("\u20b9" + crackitNextAdditionalItems.get(position).amount);
            }
            viewHolder.post.setText(crackitNextAdditionalItems.get(position).post_name);
            viewHolder.tag.setText(crackitNextAdditionalItems.get(position).dept_name);
        } else if (crackitNextAdditionalItems.get(position).category == 1) {
            viewHolder.exam.setVisibility(View.GONE);
            viewHolder.post.setVisibility(View.GONE);
            // For updates, the tag view shows the venue and the price view shows the date.
            viewHolder.tag.setText(crackitNextAdditionalItems.get(position).venue);
            viewHolder.title.setText(crackitNextAdditionalItems.get(position).name);
            viewHolder.price.setText(crackitNextAdditionalItems.get(position).date);
            Crackit_CommonFunctions.url_image(viewHolder.imageView, Crackit_Webpage.EXAM_UPDATES_IMAGES + crackitNextAdditionalItems.get(position).thumbnail);
        }

        // A new listener is set on each bind, replacing the one from the row's previous item. It
        // looks the item up again by the bound position when the card is clicked.
        viewHolder.materialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (crackitNextAdditionalItems.get(position).category == 0) {

                    Bundle b = new Bundle();
                    b.putString("course", crackitNextAdditionalItems.get(position).course_id);
                    b.putString("dept", crackitNextAdditionalItems.get(position).dept_id);
                    b.putString("post", crackitNextAdditionalItems.get(position).post_id);
                    b.putString("subject", crackitNextAdditionalItems.get(position).subject_id);
                    b.putString("sub_name", crackitNextAdditionalItems.get(position).name);
                    b.putString("sub_desc", crackitNextAdditionalItems.get(position).description);
                    b.putString("thumbnail", crackitNextAdditionalItems.get(position).thumbnail);
                    b.putBoolean("purchased", crackitNextAdditionalItems.get(position).purchased);
                    // amount and access arrive as strings and are parsed to ints, so they must
                    // hold decimal integers. For example, "0" gives 0, and parseInt throws
                    // NumberFormatException on anything non-numeric.
                    b.putInt("amount", Integer.parseInt(crackitNextAdditionalItems.get(position).amount));
                    b.putInt("access", Integer.parseInt(crackitNextAdditionalItems.get(position).access));
                    // chapters is converted to text with String.valueOf before it is stored under
                    // "chapter".
                    b.putString("chapter", String.valueOf(crackitNextAdditionalItems.get(position).chapters));
                    b.putString("video", crackitNextAdditionalItems.get(position).video);
                    b.putString("pdf", crackitNextAdditionalItems.get(position).pdf);
                    b.putString("testseries", crackitNextAdditionalItems.get(position).testseries);


                    context.startActivity(new Intent(context, Crackit_Chapters.class).putExtras(b));
                } else if (crackitNextAdditionalItems.get(position).category == 1) {
                    Bundle b = new Bundle();
                    // The video path is the shared EXAM_VIDEO_PATH constant rather than a per-item
                    // value. The id extra identifies which update is shown.
                    b.putString("video_url", Crackit_Webpage.EXAM_VIDEO_PATH);

                    b.putString("title", crackitNextAdditionalItems.get(position).name);
                    b.putString("id", crackitNextAdditionalItems.get(position).id);
                    // The item's type value is passed under the key "for".
                    b.putInt("for", crackitNextAdditionalItems.get(position).type);
                    b.putString("desc", crackitNextAdditionalItems.get(position).description);
                    // This branch sends the thumbnail as a full URL, while the category 0 branch
                    // sends the bare file name.
                    b.putString("thumbnail", Crackit_Webpage.EXAM_UPDATES_IMAGES + crackitNextAdditionalItems.get(position).thumbnail);

                    Intent intent = new Intent(context, Crackit_TestimonialDetail.class);
                    intent.putExtras(b);
                    context.startActivity(intent);
                } else {
                    // Reached only when category is neither 0 nor 1.
                    Toast.makeText(context, "Test Series", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return crackitNextAdditionalItems.size();
    }

    /**
     * Looks up all of the card's views once per inflated row, and onBindViewHolder reuses them for
     * every item bound to that row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView exam, title, price, tag, post;
        MaterialCardView materialCardView;

        ViewHolder(View itemView) {
            super(itemView);
            exam = itemView.findViewById(R.id.exam_name);
            materialCardView = itemView.findViewById(R.id.card);
            title = itemView.findViewById(R.id.text);
            imageView = itemView.findViewById(R.id.image);
            price = itemView.findViewById(R.id.price);
            tag = itemView.findViewById(R.id.tag);
            post = itemView.findViewById(R.id.post);
        }

    }


}
