/*
 * Binds each enrolled item to a row and decides where a tap leads. Items whose layout is 1 are
 * shown as subjects: their thumbnail comes from SUBJECT_THUMBNAIL, and a tap opens
 * Crackit_Chapters with the subject's full details. Every other layout is shown as a course: its
 * thumbnail comes from DEPT, and a tap opens Crackit_GateSub when course_id is "1", otherwise
 * Crackit_Subjects with the post id included. The tag line uses course_name when course_id is "1"
 * and post_name otherwise, followed by dept_name.
 */
package com.cyverel.crackit.myenroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.gate.subs.Crackit_GateSub;
import com.cyverel.crackit.homes.fragment.home.chapters.Crackit_Chapters;
import com.cyverel.crackit.homes.fragment.home.subject.Crackit_Subjects;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.List;

public class Crackit_MyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself, so rows reflect whatever the activity adds once it calls
     * notifyDataSetChanged.
     */
    private final List<Crackit_MyCourseItem> crackitMyCourseItems;
    Context context;


    public Crackit_MyCourseAdapter(List<Crackit_MyCourseItem> crackitMyCourseItems, Context context) {
        this.crackitMyCourseItems = crackitMyCourseItems;
        this.context = context;
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        TextView name;
        TextView type;
        TextView tag;
        ImageView thumbnail;
        LinearLayout linearLayout;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            type = view.findViewById(R.id.type);
            tag = view.findViewById(R.id.tag);
            thumbnail = view.findViewById(R.id.thumbnail);
            linearLayout = view.findViewById(R.id.linearLayout);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to the parent to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_my_subjects_item, parent, false);
        return new Crackit_MyCourseAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        Crackit_MyCourseAdapter.ViewHolder viewHolder = (Crackit_MyCourseAdapter.ViewHolder) holder;

        viewHolder.name.setText(crackitMyCourseItems.get(position).name);
        if (crackitMyCourseItems.get(position).layout == 1) {
            // course_id must be non-null here, since equals is called on it; it is compared as
            // text against "1".
            if (crackitMyCourseItems.get(position).course_id.equals("1")) {
                // With course_name "A" and dept_name "B", the tag reads "A >> B".
                viewHolder.tag.setText(crackitMyCourseItems.get(position).course_name + " >> " + crackitMyCourseItems.get(position).dept_name);
            } else {
                viewHolder.tag.setText(crackitMyCourseItems.get(position).post_name + " >> " + crackitMyCourseItems.get(position).dept_name);
            }
            viewHolder.type.setText("Subject");
            // thumbnail holds a path fragment that is appended to the subject thumbnail base
            // address.
            Crackit_CommonFunctions.url_image(viewHolder.thumbnail, Crackit_Webpage.SUBJECT_THUMBNAIL + crackitMyCourseItems.get(position).thumbnail);

        } else {
            if (crackitMyCourseItems.get(position).course_id.equals("1")) {
                viewHolder.tag.setText(crackitMyCourseItems.get(position).course_name + " >> " + crackitMyCourseItems.get(position).dept_name);
            } else {
                viewHolder.tag.setText(crackitMyCourseItems.get(position).post_name + " >> " + crackitMyCourseItems.get(position).dept_name);
            }
            viewHolder.type.setText("Course");
            Crackit_CommonFunctions.url_image(viewHolder.thumbnail, Crackit_Webpage.DEPT + crackitMyCourseItems.get(position).thumbnail);
        }
        // The listener reads the item at the position captured when the row was bound, so the list
        // must be re-notified after it changes for taps to match the rows shown.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (crackitMyCourseItems.get(position).layout == 1) {
                    Bundle extras = new Bundle();
                    extras.putString("course",crackitMyCourseItems.get(position).course_id);
                    extras.putString("dept", crackitMyCourseItems.get(position).dept_id);
                    extras.putString("post", crackitMyCourseItems.get(position).post_id);
                    extras.putString("subject", crackitMyCourseItems.get(position).subject_id);
                    extras.putString("sub_name", crackitMyCourseItems.get(position).name);
                    extras.putString("sub_desc", crackitMyCourseItems.get(position).description);
                    extras.putString("thumbnail", crackitMyCourseItems.get(position).thumbnail);
                    extras.putBoolean("purchased", crackitMyCourseItems.get(position).purchased);
                    extras.putInt("amount", crackitMyCourseItems.get(position).amount);
                    extras.putInt("access", crackitMyCourseItems.get(position).access);
                    // chapters is already a String, but String.valueOf turns a null value into the
                    // text "null".
                    extras.putString("chapter", String.valueOf(crackitMyCourseItems.get(position).chapters));
                    extras.putString("video", crackitMyCourseItems.get(position).video);
                    extras.putString("pdf", crackitMyCourseItems.get(position).pdf);
                    extras.putString("testseries", crackitMyCourseItems.get(position).testseries);
                    context.startActivity(new Intent(context, Crackit_Chapters.class).putExtras(extras));
                } else {
                    // The course_id "1" branch sends no post id, while the other course branch
                    // does.
                    if (crackitMyCourseItems.get(position).course_id.equals("1")) {
                        Bundle extras = new Bundle();
                        extras.putString("course", crackitMyCourseItems.get(position).course_id);
                        extras.putString("dept", crackitMyCourseItems.get(position).dept_id);
                        extras.putString("deptName", crackitMyCourseItems.get(position).dept_name);
                        // Unlike the Chapters extras, which pass the raw thumbnail value,
                        // deptImage is a full address built from DEPT.
                        extras.putString("deptImage", Crackit_Webpage.DEPT + crackitMyCourseItems.get(position).thumbnail);
                        extras.putString("deptDesc", crackitMyCourseItems.get(position).description);
                        extras.putInt("access", crackitMyCourseItems.get(position).access);
                        extras.putInt("amount", crackitMyCourseItems.get(position).amount);
                        extras.putBoolean("purchased", crackitMyCourseItems.get(position).purchased);
                        context.startActivity(new Intent(context, Crackit_GateSub.class).putExtras(extras));
                    } else {
                        Bundle extras = new Bundle();
                        extras.putString("course", crackitMyCourseItems.get(position).course_id);
                        extras.putString("dept", crackitMyCourseItems.get(position).dept_id);
                        extras.putString("post", crackitMyCourseItems.get(position).post_id);
                        extras.putString("deptName", crackitMyCourseItems.get(position).dept_name);
                        extras.putString("deptImage", Crackit_Webpage.DEPT + crackitMyCourseItems.get(position).thumbnail);
                        extras.putString("deptDesc", crackitMyCourseItems.get(position).description);
                        extras.putInt("access", crackitMyCourseItems.get(position).access);
                        extras.putInt("amount", crackitMyCourseItems.get(position).amount);
                        extras.putBoolean("purchased", crackitMyCourseItems.get(position).purchased);
                        context.startActivity(new Intent(context, Crackit_Subjects.class).putExtras(extras));
                    }
                }
            }
        });
    }

    public int getItemCount() {
        return crackitMyCourseItems.size();
    }
}
