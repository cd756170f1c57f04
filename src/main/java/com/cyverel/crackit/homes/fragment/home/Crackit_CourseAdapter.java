/*
 * Binds a list of courses to tappable cards that show each course name and a thumbnail. The
 * thumbnail address is the thumbnail base address followed by the item's image value. A tap opens
 * one of two screens and passes the course id and name as extras. The adapter keeps the caller's
 * list by reference and does not copy it, so the row count and each bind follow that list as it
 * changes.
 */
package com.cyverel.crackit.homes.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.gate.dept.Crackit_GateDept;
import com.cyverel.crackit.homes.fragment.home.posts.Crackit_Post;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class Crackit_CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * This is the caller's list, not a copy, so whoever changes it must notify the adapter.
     */
    private final List<Crackit_CourseItem> courseListItems;
    int lastPosition = 0;

    public Crackit_CourseAdapter(Context context, List<Crackit_CourseItem> courseListItems) {
        this.context = context;
        this.courseListItems = courseListItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the context passed to the constructor, not the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_item_course_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.title.setText(courseListItems.get(position).name);

        // The click handler captures the position at bind time and reads the item at that index
        // when tapped; both screens get the same "course_id" and "course_name" extras.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Course "1" opens its department list, every other course opens its posts
                if (courseListItems.get(position).id.equals("1")) {
                    context.startActivity(new Intent(context, Crackit_GateDept.class)
                            .putExtra("course_id", courseListItems.get(position).id)
                            .putExtra("course_name", courseListItems.get(position).name));
                } else {
                    context.startActivity(new Intent(context, Crackit_Post.class)
                            .putExtra("course_id", courseListItems.get(position).id)
                            .putExtra("course_name", courseListItems.get(position).name));
                }
            }
        });

        // For example, an image value of "a.png" loads COURSE_THUMBNAIL followed directly by
        // "a.png", with no separator added.
        Crackit_CommonFunctions.url_image(viewHolder.course_image,
                Crackit_Webpage.COURSE_THUMBNAIL + courseListItems.get(position).image);
    }

    private void setAnimation(View itemView, int position) {
        if (position >= lastPosition) {
            itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.home_card));
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the current size of the shared list.
        return courseListItems.size();
    }

    /**
     * Each row's three views are looked up once when it is inflated, and binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        MaterialCardView cardView;
        ImageView course_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            cardView = itemView.findViewById(R.id.cardView);
            course_image = itemView.findViewById(R.id.course_image);
        }
    }
}
