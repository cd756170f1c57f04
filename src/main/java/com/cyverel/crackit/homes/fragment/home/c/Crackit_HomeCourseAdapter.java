/*
 * Binds a list of course items into RecyclerView cards showing course, department and post names,
 * validity, a thumbnail and a price block, and opens Crackit_Subjects when a card is tapped. The
 * adapter keeps the caller's list reference and reads it by position on every bind and every tap,
 * so later changes to that list show only after the owner notifies the adapter. The price block
 * takes one of three forms chosen from access and dis_amount: free, full price, or a
 * struck-through price beside the discounted one. A tap packs the item's fields into a Bundle
 * passed as extras.
 */
package com.cyverel.crackit.homes.fragment.home.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.cyverel.crackit.homes.fragment.home.subject.Crackit_Subjects;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class Crackit_HomeCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Held by reference and never copied or modified here; getItemCount reports its size.
     */
    private final List<Crackit_HomeCourseItem> crackitHomeCourseItems;

    public Crackit_HomeCourseAdapter(Context context, List<Crackit_HomeCourseItem> crackitHomeCourseItems){
        this.context = context;
        this.crackitHomeCourseItems = crackitHomeCourseItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; every row uses
        // this one layout whatever the viewType.
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_view_all_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.post.setText(crackitHomeCourseItems.get(position).course_name);
        itemHolder.tag.setText(crackitHomeCourseItems.get(position).name);
        itemHolder.validity.setText("Validity: "+crackitHomeCourseItems.get(position).validity);
        itemHolder.title.setText(crackitHomeCourseItems.get(position).post_name);

        // The thumbnail URL is the DEPT prefix plus the item's thumbnail value; the same URL is
        // later passed on as deptImage.
        Crackit_CommonFunctions.url_image(itemHolder.imageView,Crackit_Webpage.DEPT+crackitHomeCourseItems.get(position).thumbnail);

        // access 0 marks a free course: only dis_price stays visible, showing "Free", and both the
        // price and validity are hidden.
        if(crackitHomeCourseItems.get(position).access == 0){
            itemHolder.price.setVisibility(View.GONE);
            itemHolder.dis_percent.setVisibility(View.GONE);
            itemHolder.dis_price.setVisibility(View.VISIBLE);
            itemHolder.dis_price.setText("Free");
            itemHolder.cross.setVisibility(View.GONE);
            itemHolder.validity.setVisibility(View.GONE);
        }
        else {
            // Rows are recycled, so each branch sets visibility, size, colour, typeface and
            // strike-through explicitly; otherwise a row last bound as free or discounted would
            // keep that look.
            itemHolder.validity.setVisibility(View.VISIBLE);
            itemHolder.price.setVisibility(View.VISIBLE);
            // With no discount only the full amount shows, large, black and bold; AND with the
            // flag's complement clears strike-through while leaving the other paint flags as they
            // were.
            if(crackitHomeCourseItems.get(position).dis_amount == 0 || String.valueOf(crackitHomeCourseItems.get(position).dis_amount).isEmpty() || String.valueOf(crackitHomeCourseItems.get(position).dis_amount).length() == 0) {
                itemHolder.price.setText("\u20B9 "+crackitHomeCourseItems.get(position).amount);
                itemHolder.dis_percent.setVisibility(View.GONE);
                itemHolder.dis_price.setVisibility(View.GONE);
                itemHolder.cross.setVisibility(View.GONE);
                itemHolder.price.setTextSize(20.0f);
                itemHolder.price.setTextColor(Color.parseColor("#000000"));
                itemHolder.price.setTypeface(null, Typeface.BOLD);
                itemHolder.price.setPaintFlags(itemHolder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else{
                itemHolder.dis_percent.setVisibility(View.VISIBLE);
                itemHolder.dis_price.setVisibility(View.VISIBLE);
                itemHolder.dis_percent.setText(crackitHomeCourseItems.get(position).dis_percent+"% offer");
                // The shown price is computed here: amount 500 with dis_amount 100 displays "₹
                // 400", while "₹ 500" is shown smaller, grey and struck through.
                itemHolder.dis_price.setText("\u20B9 "+((crackitHomeCourseItems.get(position).amount) - (crackitHomeCourseItems.get(position).dis_amount)));
                itemHolder.price.setText("\u20B9 "+crackitHomeCourseItems.get(position).amount);
                itemHolder.price.setTextSize(16.0f);
                itemHolder.price.setTextColor(Color.parseColor("#555555"));
                itemHolder.price.setTypeface(null, Typeface.NORMAL);
                itemHolder.cross.setVisibility(View.VISIBLE);
                // OR sets strike-through without disturbing the other paint flags.
                itemHolder.price.setPaintFlags(itemHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        // The listener reads the list at the bound position when tapped, so it sends whatever that
        // slot holds at tap time.
        itemHolder.materialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item's id goes under "dept", and its name and thumbnail URL under deptName
                // and deptImage; amount, discount and percent are sent as the raw ints, not the
                // computed discounted price.
                Bundle bundle = new Bundle();
                bundle.putString("course",crackitHomeCourseItems.get(position).course_id);
                bundle.putString("post",crackitHomeCourseItems.get(position).post_id);
                bundle.putString("dept",crackitHomeCourseItems.get(position).id);
                bundle.putString("deptName",crackitHomeCourseItems.get(position).name);
                bundle.putString("deptImage",Crackit_Webpage.DEPT+crackitHomeCourseItems.get(position).thumbnail);
                bundle.putString("deptDesc",crackitHomeCourseItems.get(position).description);
                bundle.putInt("access",crackitHomeCourseItems.get(position).access);
                bundle.putInt("amount",crackitHomeCourseItems.get(position).amount);
                bundle.putInt("discount",crackitHomeCourseItems.get(position).dis_amount);
                bundle.putInt("percent",crackitHomeCourseItems.get(position).dis_percent);
                bundle.putBoolean("purchased",crackitHomeCourseItems.get(position).purchased);
                context.startActivity(new Intent(context, Crackit_Subjects.class).putExtras(bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return crackitHomeCourseItems.size();
    }

    /**
     * Caches view lookups once per inflated row so binding does not search the hierarchy again;
     * exam, priceLayout and priceLayout2 are only touched in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        MaterialCardView materialCardView;
        TextView exam, title;
        TextView tag, price, dis_price, dis_percent, validity, post;
        ImageView imageView;
        ImageView cross;
        LinearLayout priceLayout2;
        LinearLayout priceLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            materialCardView = itemView.findViewById(R.id.card);
            exam = itemView.findViewById(R.id.exam_name);
            title = itemView.findViewById(R.id.text);
            imageView = itemView.findViewById(R.id.image);
            cross = itemView.findViewById(R.id.cross);
            price = itemView.findViewById(R.id.price);
            tag = itemView.findViewById(R.id.tag);
            post = itemView.findViewById(R.id.post);
            priceLayout2 = itemView.findViewById(R.id.price_layout_2);
            // Layout choice is fixed at creation: price_layout_2 is hidden and price_layout shown
            // for every row, and binding never changes either.
            priceLayout2.setVisibility(View.GONE);
            priceLayout = itemView.findViewById(R.id.price_layout);
            priceLayout.setVisibility(View.VISIBLE);
            dis_price = itemView.findViewById(R.id.dis_price);
            dis_percent = itemView.findViewById(R.id.dis_percent);
            validity = itemView.findViewById(R.id.validity);
        }
    }
}
