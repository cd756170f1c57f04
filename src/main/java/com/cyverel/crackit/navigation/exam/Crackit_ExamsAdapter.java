/*
 * Binds exam update entries to rows and opens a detail screen with a shared-element transition
 * when a row is tapped. The adapter only reads the list owned by Crackit_ExamUpdates.
 * onCreateViewHolder inflates crackit_item_exams into a VideoViewHolder. onBindViewHolder copies
 * the item's text fields, toggles the play icon from type, loads the thumbnail from the image base
 * URL plus the item's image name, and installs the tap listener. The context must be an Activity
 * because the transition is built from it.
 */
package com.cyverel.crackit.navigation.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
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
import com.cyverel.crackit.navigation.Crackit_TestimonialDetail;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.ArrayList;
import java.util.List;

public class Crackit_ExamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Highest position animated so far by setAnimation; positions below it count as already shown
     * and are not animated again.
     */
    int lastPosition = 0;

    Context context;
    private final List<Crackit_ExamsItem> crackitExamsItems;

    /**
     * Looks up the row's views once per inflated layout, so binding only has to set values.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, play;
        TextView title, venue, date, number, mail,up_date;
        LinearLayout linear_layout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title =itemView.findViewById(R.id.title);
            venue =itemView.findViewById(R.id.venue);
            date =itemView.findViewById(R.id.date);
            number =itemView.findViewById(R.id.no);
            mail =itemView.findViewById(R.id.mail);
            up_date =itemView.findViewById(R.id.up_date);
            linear_layout = itemView.findViewById(R.id.linear_layout);
            play =itemView.findViewById(R.id.play);
        }
    }


    public Crackit_ExamsAdapter(Context context, List<Crackit_ExamsItem> crackitExamsItems) {
        this.context = context;
        this.crackitExamsItems = crackitExamsItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.crackit_item_exams, parent, false);
        return new VideoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The cast holds because onCreateViewHolder only ever returns a VideoViewHolder.
        VideoViewHolder viewholder = (VideoViewHolder) holder;
        viewholder.title.setText(crackitExamsItems.get(position).title);
        viewholder.venue.setText(crackitExamsItems.get(position).venue);
        viewholder.date.setText(crackitExamsItems.get(position).date);
        viewholder.number.setText(crackitExamsItems.get(position).no);
        viewholder.mail.setText(crackitExamsItems.get(position).mail);
        // Only type 1 shows the play icon. The GONE branch matters because a recycled holder may
        // still show the icon from an earlier row.
        if (crackitExamsItems.get(position).type==1){
            viewholder.play.setVisibility(View.VISIBLE);
        }else{
            viewholder.play.setVisibility(View.GONE);
        }
        viewholder.up_date.setText(crackitExamsItems.get(position).up_date);

        // The full image URL is the fixed EXAM_UPDATES_IMAGES prefix followed by the item's image
        // value; the same string is passed on as "thumbnail" below.
        Crackit_CommonFunctions.url_image(viewholder.thumbnail,Crackit_Webpage.EXAM_UPDATES_IMAGES + crackitExamsItems.get(position).image);

        viewholder.linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives a fixed video path plus the item's title, id,
                // description, thumbnail URL, and its type under the key "for".
                Bundle extras = new Bundle();
                extras.putString("video_url", Crackit_Webpage.EXAM_VIDEO_PATH);
                extras.putString("title", crackitExamsItems.get(position).title);
                extras.putString("id", crackitExamsItems.get(position).id);
                extras.putInt("for", crackitExamsItems.get(position).type);
                extras.putString("desc", crackitExamsItems.get(position).description);
                extras.putString("thumbnail", Crackit_Webpage.EXAM_UPDATES_IMAGES + crackitExamsItems.get(position).image);
                // Each view is paired with a transition name for the detail screen to match:
                // "image" for the thumbnail and "title" for the title text.
                List<Pair<View, String>> pairs = new ArrayList<>();
                pairs.add(new Pair<>(viewholder.thumbnail, "image"));
                pairs.add(new Pair<>(viewholder.title, "title"));

                // Throws ClassCastException if the adapter was built with a context that is not an
                // Activity.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, //current activity
                        pairs.toArray(new Pair[pairs.size()]));

                Intent myIntent = new Intent(context, Crackit_TestimonialDetail.class);
                myIntent.putExtras(extras);
                context.startActivity(myIntent, options.toBundle());

            }
        });
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position >= lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_card);
            viewToAnimate.startAnimation(animation);
            // Worked case: with lastPosition at 5, position 3 is skipped, while position 6
            // animates and moves lastPosition to 6, so returning to position 5 no longer animates.
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return crackitExamsItems.size();
    }

}
