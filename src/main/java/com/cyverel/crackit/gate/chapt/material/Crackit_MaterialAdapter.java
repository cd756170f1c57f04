/*
 * Binds a list of Crackit_MaterialItm rows into a RecyclerView and turns a tap on a row into
 * opening a screen chosen by the item's type string. onCreateViewHolder inflates
 * crackit_material_items, and ViewHolder caches that row's child views. onBindViewHolder fills in
 * the name, picks a thumbnail icon from type, picks a next or lock icon from purchased and access,
 * and attaches the click listener. A tap opens Crackit_TestimonialDetail for type "0",
 * Crackit_PdfViewer for type "1" and Crackit_TestInstructions for any other type, but only when
 * the item is purchased or has access 0. Otherwise the tap shows a dialog asking the user to
 * purchase.
 */
package com.cyverel.crackit.gate.chapt.material;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.Crackit_PdfViewer;
import com.cyverel.crackit.R;
import com.cyverel.crackit.navigation.Crackit_TestimonialDetail;
import com.cyverel.crackit.test.Crackit_TestInstructions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.List;

public class Crackit_MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, start activities and build the dialog. Type "0" taps cast it to
     * Activity, so it must be an Activity for those rows.
     */
    Context context;
    /**
     * Held by reference, not copied: getItemCount and every bind read this same list, and
     * positions index it directly.
     */
    final List<Crackit_MaterialItm> materialItems;

    public Crackit_MaterialAdapter(Context context, List<Crackit_MaterialItm> materialItems) {
        this.context = context;
        this.materialItems = materialItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the XML layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_material_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(materialItems.get(position).name);
        // The amount is prefixed with a rupee sign, so amount 499 gives "₹499". The branches below
        // hide this label in all three cases.
        viewHolder.price.setText("₹" + materialItems.get(position).amount);

        // Uses equals on type, so a null type throws NullPointerException here. Any value other
        // than "0" or "1", including an empty string, falls through to the exam icon.
        if (materialItems.get(position).type.equals("0")) {
            viewHolder.thumbnail.setImageResource(R.drawable.crackit_material_video);
        } else if (materialItems.get(position).type.equals("1")) {
            viewHolder.thumbnail.setImageResource(R.drawable.crackit_material_pdf);
        } else {
            viewHolder.thumbnail.setImageResource(R.drawable.crackit_material_exam);
        }

        // A row counts as unlocked when it is purchased or its access is 0, and then shows the
        // next icon; otherwise it shows the lock. The price label is hidden either way, so the
        // trailing icon is the only visual difference.
        if (materialItems.get(position).purchased) {

            viewHolder.images.setImageResource(R.drawable.crackit_next);
            viewHolder.price.setVisibility(View.GONE);

        } else {

            if (materialItems.get(position).access == 0) {

                viewHolder.images.setImageResource(R.drawable.crackit_next);
                viewHolder.price.setVisibility(View.GONE);

            } else {

                viewHolder.images.setImageResource(R.drawable.crackit_lock);
                viewHolder.price.setVisibility(View.GONE);
            }

        }

        // Each bind installs a new listener, replacing the one a recycled row had. It reads the
        // item at the position captured when the row was bound.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Purchased items open regardless of their access value. The unpurchased access-0
                // branch below launches the same three destinations with identical extras.
                if (materialItems.get(position).purchased) {

                    if (materialItems.get(position).type.equals("0")) {
                        Bundle bundle = new Bundle();
                        // video_url carries only the base address, while the thumbnail extra is
                        // that base with the item's url appended.
                        bundle.putString("video_url", Crackit_Webpage.MATERIAL_VIDEO);
                        bundle.putString("title", materialItems.get(position).name);
                        bundle.putString("id", materialItems.get(position).id);
                        bundle.putInt("for", 1);
                        bundle.putString("desc", materialItems.get(position).description);
                        bundle.putString("thumbnail", Crackit_Webpage.MATERIAL_VIDEO + materialItems.get(position).url);

                        // Shared-element pairs: the thumbnail goes under the name "image" and the
                        // title under "title". The scene transition matches these names against
                        // transition names in the started activity's layout.
                        Pair pair1 = new Pair<View, String>(viewHolder.thumbnail, "image");
                        Pair pair2 = new Pair<View, String>(viewHolder.title, "title");
                        // Casting context to Activity throws ClassCastException if the adapter was
                        // built with a non-Activity context.
                        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(((Activity) context), pair1, pair2);

                        Intent intent = new Intent(context, Crackit_TestimonialDetail.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent, activityOptions.toBundle());

                    } else if (materialItems.get(position).type.equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", materialItems.get(position).name);
                        // The PDF link is MATERIAL_PDF plus the item's url. The test branch below
                        // passes the url unprefixed instead.
                        bundle.putString("url", Crackit_Webpage.MATERIAL_PDF + materialItems.get(position).url);
                        Intent intent = new Intent(context, Crackit_PdfViewer.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        // Test launches carry the course, subject and material ids, the name,
                        // description and raw url, and total_time as the int extra "time".
                        bundle.putString("course", materialItems.get(position).course_id);
                        bundle.putString("subject", materialItems.get(position).subject_id);
                        bundle.putString("material", materialItems.get(position).id);
                        bundle.putString("material_name", materialItems.get(position).name);
                        bundle.putString("description", materialItems.get(position).description);
                        bundle.putString("url", materialItems.get(position).url);
                        bundle.putInt("time", materialItems.get(position).total_time);
                        Intent intent = new Intent(context, Crackit_TestInstructions.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                } else {

                    // With access 0 an unpurchased item is treated as open and launches exactly as
                    // a purchased one would.
                    if (materialItems.get(position).access == 0) {

                        if (materialItems.get(position).type.equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("video_url", Crackit_Webpage.MATERIAL_VIDEO);
                            bundle.putString("title", materialItems.get(position).name);
                            bundle.putString("id", materialItems.get(position).id);
                            bundle.putInt("for", 1);
                            bundle.putString("desc", materialItems.get(position).description);
                            bundle.putString("thumbnail", Crackit_Webpage.MATERIAL_VIDEO + materialItems.get(position).url);

                            Pair pair1 = new Pair<View, String>(viewHolder.thumbnail, "image");
                            Pair pair2 = new Pair<View, String>(viewHolder.title, "title");
                            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(((Activity) context), pair1, pair2);

                            Intent intent = new Intent(context, Crackit_TestimonialDetail.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent, activityOptions.toBundle());

                        } else if (materialItems.get(position).type.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", materialItems.get(position).name);
                            bundle.putString("url", Crackit_Webpage.MATERIAL_PDF + materialItems.get(position).url);
                            Intent intent = new Intent(context, Crackit_PdfViewer.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("course", materialItems.get(position).course_id);
                            bundle.putString("subject", materialItems.get(position).subject_id);
                            bundle.putString("material", materialItems.get(position).id);
                            bundle.putString("material_name", materialItems.get(position).name);
                            bundle.putString("description", materialItems.get(position).description);
                            bundle.putString("url", materialItems.get(position).url);
                            bundle.putInt("time", materialItems.get(position).total_time);
                            Intent intent = new Intent(context, Crackit_TestInstructions.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                    } else {

                        // Locked item: no navigation happens, and the only button just dismisses
                        // the dialog.
                        new AlertDialog.Builder(context)
                                .setTitle("Info")
                                .setMessage("Purchase the course or subject to access this material")

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })

                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return materialItems.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binds avoid repeated findViewById
     * calls. Each id must exist in crackit_material_items, or the field stays null and binding
     * throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        TextView title;
        ImageView thumbnail, images;
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            images = itemView.findViewById(R.id.images);
        }
    }
}
