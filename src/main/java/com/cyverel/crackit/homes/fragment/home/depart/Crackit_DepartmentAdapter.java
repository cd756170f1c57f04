/*
 * Turns Crackit_DepartmentItem objects into crackit_depts cards. Each card shows a name, a
 * thumbnail and a price in one of three forms: free, full price, or discounted price. Tapping a
 * card copies every field of its item into a bundle and starts Crackit_Subjects. The list is the
 * caller's own object, so the caller's changes and notify calls drive what is shown.
 */
package com.cyverel.crackit.homes.fragment.home.depart;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.fragment.home.subject.Crackit_Subjects;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.List;

public class Crackit_DepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used both to inflate rows and to start Crackit_Subjects.
     */
    Context context;

    public Crackit_DepartmentAdapter(Context context, List<Crackit_DepartmentItem> crackitDepartmentItems) {
        this.context = context;
        this.crackitDepartmentItems = crackitDepartmentItems;
    }

    private final List<Crackit_DepartmentItem> crackitDepartmentItems;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_depts, parent, false);
        return new Crackit_DepartmentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        Crackit_DepartmentAdapter.ViewHolder viewHolder = (Crackit_DepartmentAdapter.ViewHolder) holder;

        viewHolder.name.setText(crackitDepartmentItems.get(position).deptName);
        viewHolder.validity.setText("Validity: " + crackitDepartmentItems.get(position).validity);
        // access 0 takes the free layout: only "Free" shows, and the struck price, percent, cross
        // and validity are hidden.
        if (crackitDepartmentItems.get(position).access == 0) {
            viewHolder.price.setVisibility(View.GONE);
            viewHolder.dis_percent.setVisibility(View.GONE);
            viewHolder.dis_price.setVisibility(View.VISIBLE);
            viewHolder.dis_price.setText("Free");
            viewHolder.cross.setVisibility(View.GONE);
            viewHolder.validity.setVisibility(View.GONE);
        } else {
            // Each branch sets every visibility explicitly because a recycled holder keeps
            // whatever a previous row set.
            viewHolder.validity.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
            if (crackitDepartmentItems.get(position).dis_amount == 0 || String.valueOf(crackitDepartmentItems.get(position).dis_amount).isEmpty() || String.valueOf(crackitDepartmentItems.get(position).dis_amount).length() == 0) {

                // No discount: the full amount shows large, black and bold.
                viewHolder.price.setText("₹ " + crackitDepartmentItems.get(position).amount);
                viewHolder.dis_percent.setVisibility(View.GONE);
                viewHolder.dis_price.setVisibility(View.GONE);
                viewHolder.cross.setVisibility(View.GONE);
                viewHolder.price.setTextSize(20);
                viewHolder.price.setTextColor(Color.parseColor("#000000"));
                viewHolder.price.setTypeface(null, Typeface.BOLD);

                // Clears the strike-through that a recycled holder may carry over from the
                // discounted branch.
                viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.dis_percent.setVisibility(View.VISIBLE);
                viewHolder.dis_price.setVisibility(View.VISIBLE);
                // The percent is shown as sent by the server; it is not derived from amount and
                // dis_amount.
                viewHolder.dis_percent.setText(crackitDepartmentItems.get(position).dis_percent + "% offer");
                // Final price is amount minus dis_amount, e.g. amount 500 and dis_amount 100 give
                // "₹ 400", while "₹ 500" shows struck through below.
                viewHolder.dis_price.setText("₹ " + (crackitDepartmentItems.get(position).amount - crackitDepartmentItems.get(position).dis_amount));
                viewHolder.price.setText("₹ " + crackitDepartmentItems.get(position).amount);
                viewHolder.price.setTextSize(16);
                viewHolder.price.setTextColor(Color.parseColor("#555555"));
                viewHolder.price.setTypeface(null, Typeface.NORMAL);
                viewHolder.cross.setVisibility(View.GONE);
                viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }


        // thumbnail holds a path that is appended to the DEPT base address.
        Crackit_CommonFunctions.url_image(viewHolder.thumbnail, Crackit_Webpage.DEPT + crackitDepartmentItems.get(position).thumbnail);

        // A new listener is set on each bind and captures the position from this bind.
        viewHolder.materialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("course", crackitDepartmentItems.get(position).course);
                bundle.putString("post", crackitDepartmentItems.get(position).post);
                bundle.putString("dept", crackitDepartmentItems.get(position).deptId);
                bundle.putString("deptName", crackitDepartmentItems.get(position).deptName);
                // Unlike the thumbnail field, deptImage is passed on as the full address.
                bundle.putString("deptImage", Crackit_Webpage.DEPT + crackitDepartmentItems.get(position).thumbnail);
                bundle.putString("deptDesc", crackitDepartmentItems.get(position).deptDesc);
                bundle.putInt("access", crackitDepartmentItems.get(position).access);
                bundle.putInt("amount", crackitDepartmentItems.get(position).amount);
                bundle.putInt("discount", crackitDepartmentItems.get(position).dis_amount);
                bundle.putInt("percent", crackitDepartmentItems.get(position).dis_percent);
                // amount, discount, percent, access and purchased travel as separate values, so
                // Crackit_Subjects can price the department without another request.
                bundle.putBoolean("purchased", crackitDepartmentItems.get(position).purchased);
                context.startActivity(new Intent(context, Crackit_Subjects.class).putExtras(bundle));


            }

        });

    }

    @Override
    public int getItemCount() {
        return crackitDepartmentItems.size();
    }

    /**
     * Holds the row's views once, so binding needs no further findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, dis_price, dis_percent,price, validity;
        CardView materialCardView;
        ImageView thumbnail;

        ImageView cross;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            materialCardView = view.findViewById(R.id.card_view);
            thumbnail = view.findViewById(R.id.image);
            cross = view.findViewById(R.id.cross);
            validity = view.findViewById(R.id.validity);
            price = view.findViewById(R.id.amount);
            dis_price = view.findViewById(R.id.dis_price);
            dis_percent = view.findViewById(R.id.dis_percent);


        }
    }
}
