/*
 * Turns Crackit_PostItem objects into crackit_post_item cards with a name and a thumbnail. Tapping
 * a card starts Crackit_Department with the post's ids and name. The list is the caller's own
 * object, so appends plus notifyDataSetChanged in Crackit_Post update what shows.
 */
package com.cyverel.crackit.homes.fragment.home.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.fragment.home.depart.Crackit_Department;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.List;

public class Crackit_PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;

    public Crackit_PostAdapter(Context context, List<Crackit_PostItem> crackitPostItems) {
        this.context = context;
        this.crackitPostItems = crackitPostItems;
    }

    private final List<Crackit_PostItem> crackitPostItems;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_post_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.name.setText(crackitPostItems.get(position).postName);

        // thumbnail is a path appended to the POST base address.
        Crackit_CommonFunctions.url_image(viewHolder.thumbnail, Crackit_Webpage.POST + crackitPostItems.get(position).thumbnail);

        // The listener is set again on each bind and uses that bind's position.
        viewHolder.materialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                // Key names match what Crackit_Department reads: "course" and "post" become
                // request parameters, and "postName" becomes the title.
                bundle.putString("course", crackitPostItems.get(position).courseId);
                bundle.putString("post", crackitPostItems.get(position).postId);
                bundle.putString("postName", crackitPostItems.get(position).postName);
                context.startActivity(new Intent(context, Crackit_Department.class).putExtras(bundle));


            }

        });

    }

    @Override
    public int getItemCount() {
        return crackitPostItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CardView materialCardView;
        ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            materialCardView = view.findViewById(R.id.card_view);
            thumbnail = view.findViewById(R.id.image);


        }
    }
}
