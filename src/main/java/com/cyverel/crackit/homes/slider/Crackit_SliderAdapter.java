/*
 * Binds a list of slider items to an image-only RecyclerView. Each row inflates the slider image
 * layout, and its ImageView receives BANNER_URL joined with the item's image name through
 * url_image. The adapter keeps the caller's list reference rather than a copy of it, so the row
 * count follows that list.
 */
package com.cyverel.crackit.homes.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.List;

public class Crackit_SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final List<Crackit_SliderItem> crackitSliderItems;
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    Context context;

    public Crackit_SliderAdapter(Context context, List<Crackit_SliderItem> crackitSliderItems) {
        this.context = context;
        this.crackitSliderItems = crackitSliderItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_item_slider_image, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder. Only the
        // item's image field is read.
        Crackit_CommonFunctions.url_image(((ViewHolder) holder).imageView, Crackit_Webpage.BANNER_URL + crackitSliderItems.get(position).image);
    }

    @Override
    public int getItemCount() {
        return crackitSliderItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the row is inflated, so binding does not search the view tree again.
         */
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
