/*
 * Shows a subject's study materials as rows with a name, a thumbnail and a status icon. Tapping a
 * row opens the PDF viewer when the item's type is "1" and the video player otherwise. A row opens
 * only when the subject is purchased or the item's access flag is "0"; otherwise tapping it shows
 * a toast asking the user to buy the subject. The item list is owned by the caller, which fills it
 * and then notifies this adapter, so rows appear only after that notification.
 */
package com.cyverel.crackit.homes.fragment.home.subject.material;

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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.Crackit_PdfViewer;
import com.cyverel.crackit.Crackit_VideoPlayer;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Crackit_MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Keeps the caller's list instance itself, so items the owner appends later are read here by
     * position once the owner calls notifyDataSetChanged.
     */
    private final List<Crackit_MaterialItem> crackitMaterialItems;
    /**
     * Highest position animated so far, used by setAnimation to decide which rows still get the
     * entry animation.
     */
    int lastPosition = 0;
    String course_id, subject_id;
    /**
     * When true, every row opens and shows the next icon, whatever its access flag says.
     */
    boolean purchased = false;

    /**
     * Holds the four row views looked up once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView thumbnail;
        LinearLayout linearLayout;
        ImageView images;

        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.name);
            thumbnail = view.findViewById(R.id.thumbnail);
            linearLayout = view.findViewById(R.id.linearLayout);
            images = view.findViewById(R.id.images);

        }
    }


    public Crackit_MaterialAdapter(Context context, List<Crackit_MaterialItem> crackitMaterialItems, String c_id, String s_id, boolean purchased) {
        this.context = context;
        this.course_id = c_id;
        this.subject_id = s_id;
        this.crackitMaterialItems = crackitMaterialItems;
        this.purchased = purchased;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_material_items,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;

        viewHolder.title.setText(crackitMaterialItems.get(position).name);
        // The image address is the MATERIAL_THUMBNAIL prefix followed by the item's thumbnail
        // value, and Picasso loads it into the row asynchronously.
        Picasso.get().load(Crackit_Webpage.MATERIAL_THUMBNAIL+crackitMaterialItems.get(position).thumbnail).into(viewHolder.thumbnail);


        // A new listener replaces the old one on every bind, so a recycled row acts on the item it
        // now shows, read by the position captured here.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(purchased){
                    Bundle bundle = new Bundle();
                    // Only the exact string "1" selects the PDF viewer; any other type value goes
                    // to the video player.
                    if(crackitMaterialItems.get(position).type.equals("1")){
                        bundle.putString("title",crackitMaterialItems.get(position).name);
                        // The two viewers read different title keys, "title" here and "videoTitle"
                        // for video, while both read "url".
                        bundle.putString("url",Crackit_Webpage.MATERIAL_PDF+ crackitMaterialItems.get(position).url);
                        context.startActivity(new Intent(context, Crackit_PdfViewer.class).putExtras(bundle));
                    }else {
                        bundle.putString("videoTitle",crackitMaterialItems.get(position).name);
                        bundle.putString("url",Crackit_Webpage.MATERIAL_VIDEO+ crackitMaterialItems.get(position).url);
                        context.startActivity(new Intent(context, Crackit_VideoPlayer.class).putExtras(bundle));
                    }

                }else {
                    // Without a purchase, only items whose access is "0" open, working as free
                    // previews.
                    if(crackitMaterialItems.get(position).access.equals("0")){
                        Bundle bundle = new Bundle();
                        if(crackitMaterialItems.get(position).type.equals("1")){
                            bundle.putString("title",crackitMaterialItems.get(position).name);
                            bundle.putString("url",Crackit_Webpage.MATERIAL_PDF+ crackitMaterialItems.get(position).url);
                            context.startActivity(new Intent(context, Crackit_PdfViewer.class).putExtras(bundle));
                        }else {
                            bundle.putString("videoTitle",crackitMaterialItems.get(position).name);
                            bundle.putString("url",Crackit_Webpage.MATERIAL_VIDEO+ crackitMaterialItems.get(position).url);
                            context.startActivity(new Intent(context, Crackit_VideoPlayer.class).putExtras(bundle));
                        }
                    }else {
                        Toast.makeText(context, "Please purchase the subject to view this material", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // ------------------ Animation Initiate --------------------

        setAnimation(viewHolder.linearLayout, position);

        // The icon follows the same rule as the click handler: next arrow for rows that open, lock
        // for rows that only show the toast.
        if(purchased){
            viewHolder.images.setImageResource(R.drawable.crackit_next);
        }else {
            if(crackitMaterialItems.get(position).access.equals("0"))
                viewHolder.images.setImageResource(R.drawable.crackit_next);
            else
                viewHolder.images.setImageResource(R.drawable.crackit_lock);
        }

    }

    // ------------------------------------------------------------- RecyclerView Animations ---------------------------------------------


    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position >= lastPosition)
        {
            // Rows animate only when their position is at least lastPosition, so scrolling down
            // animates newly revealed rows and scrolling back up does not. For example, after
            // positions 0 to 7 are bound, lastPosition is 7, so rebinding 3 skips the animation
            // and binding 8 plays it.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.home_card);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Stays 0 until the activity appends the fetched items and notifies the adapter.
     */
    @Override
    public int getItemCount() {return crackitMaterialItems.size();
    }

}
