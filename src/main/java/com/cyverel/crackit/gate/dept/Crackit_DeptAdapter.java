/*
 * Shows the department cards of a course in a RecyclerView. Each card gets a Crackit_DeptItm's
 * name, validity and thumbnail, plus a free, full-price or discounted-price block. Tapping a card
 * opens Crackit_GateSub with that item's details. The layout value chosen at construction picks
 * one of two row layouts, and both must contain every id ViewHolder looks up. Rows are recycled,
 * so the priced branches of onBindViewHolder reset visibility, text size, color and strike-through
 * on every bind rather than relying on the previous row's state.
 */
package com.cyverel.crackit.gate.dept;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.gate.subs.Crackit_GateSub;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.List;

public class Crackit_DeptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private final List<Crackit_DeptItm> crackitDeptItms;
    String course_id;
    /**
     * Selects the row layout: 0 inflates crackit_gate_depts, and any other value inflates
     * crackit_gate_depts_home.
     */
    int layout;

    public Crackit_DeptAdapter(Context context, String course_id, List<Crackit_DeptItm> crackitDeptItms, int layout) {
        this.context = context;
        this.course_id = course_id;
        this.crackitDeptItms = crackitDeptItms;
        this.layout = layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (layout == 0)
            view = LayoutInflater.from(context).inflate(R.layout.crackit_gate_depts, parent, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.crackit_gate_depts_home, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(crackitDeptItms.get(position).deptName);
        // Validity text is set for every row, but free rows hide it in the next step.
        viewHolder.validity.setText("Validity: "+crackitDeptItms.get(position).validity);

        // access 0 marks a free department: only dis_price stays visible, reading "Free".
        if (crackitDeptItms.get(position).access == 0) {
            viewHolder.price.setVisibility(View.GONE);
            viewHolder.dis_percent.setVisibility(View.GONE);
            viewHolder.dis_price.setVisibility(View.VISIBLE);
            viewHolder.dis_price.setText("Free");
            viewHolder.cross.setVisibility(View.GONE);
            viewHolder.validity.setVisibility(View.GONE);
        } else {
            viewHolder.validity.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);

            // A dis_amount of 0 means no discount. Amount 1500 then shows "₹ 1500" at 20sp in bold
            // black. The AND-NOT mask clears any strike-through left on a recycled row that
            // previously showed a discount.
            if (crackitDeptItms.get(position).dis_amount == 0 || String.valueOf(crackitDeptItms.get(position).dis_amount).isEmpty() || String.valueOf(crackitDeptItms.get(position).dis_amount).length() == 0) {
                viewHolder.price.setText("₹ " + crackitDeptItms.get(position).amount);

                viewHolder.dis_percent.setVisibility(View.GONE);
                viewHolder.dis_price.setVisibility(View.GONE);

                viewHolder.cross.setVisibility(View.GONE);
                viewHolder.price.setTextSize(20);

                viewHolder.price.setTextColor(Color.parseColor("#000000"));
                viewHolder.price.setTypeface(null, Typeface.BOLD);
                viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                // With a discount, the shown price is amount minus dis_amount, so 1000 and 250
                // give "₹ 750". The percent text is displayed as stored rather than computed, and
                // the original amount is drawn smaller, grey and struck through.
                viewHolder.dis_percent.setVisibility(View.VISIBLE);
                viewHolder.dis_price.setVisibility(View.VISIBLE);

                viewHolder.dis_percent.setText(crackitDeptItms.get(position).dis_percent + "% offer");
                viewHolder.dis_price.setText("₹ " + (crackitDeptItms.get(position).amount - crackitDeptItms.get(position).dis_amount));
                viewHolder.price.setText("₹ " + crackitDeptItms.get(position).amount);

                viewHolder.cross.setVisibility(View.GONE);
                viewHolder.price.setTextSize(16);
                viewHolder.price.setTextColor(Color.parseColor("#555555"));
                viewHolder.price.setTypeface(null, Typeface.NORMAL);

                // Strike through the original price when a discount applies
                viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }


        }


        // The image URL is the DEPT base followed by the item's deptThumbnail; the click handler
        // below builds deptImage the same way.
        Crackit_CommonFunctions.url_image(viewHolder.thumbnail, Crackit_Webpage.DEPT + crackitDeptItms.get(position).deptThumbnail);

        // Passes the raw amount, discount, percent, access and purchased values so the next screen
        // receives the same pricing state this card used. The course value is taken from the
        // item's courseID.
        viewHolder.materialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("course", crackitDeptItms.get(position).courseID);
                bundle.putString("dept", crackitDeptItms.get(position).deptId);
                bundle.putString("deptName", crackitDeptItms.get(position).deptName);
                bundle.putString("deptImage", Crackit_Webpage.DEPT + crackitDeptItms.get(position).deptThumbnail);
                bundle.putString("deptDesc", crackitDeptItms.get(position).deptDesc);
                bundle.putInt("access", crackitDeptItms.get(position).access);
                bundle.putInt("amount", crackitDeptItms.get(position).amount);
                bundle.putInt("discount", crackitDeptItms.get(position).dis_amount);
                bundle.putInt("percent", crackitDeptItms.get(position).dis_percent);
                bundle.putBoolean("purchased", crackitDeptItms.get(position).purchased);
                context.startActivity(new Intent(context, Crackit_GateSub.class).putExtras(bundle));
            }
        });

    }

    @Override
    public int getItemCount() {
        return crackitDeptItms.size();
    }

    /**
     * Caches the card's views. cross is only ever hidden by the binding code.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;
        TextView dis_price, dis_percent, validity;
        CardView materialCardView;
        ImageView thumbnail, cross;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            materialCardView = itemView.findViewById(R.id.card_view);
            thumbnail = itemView.findViewById(R.id.image);
            cross = itemView.findViewById(R.id.cross);
            price = itemView.findViewById(R.id.amount);
            dis_price = itemView.findViewById(R.id.dis_price);
            dis_percent = itemView.findViewById(R.id.dis_percent);
            validity = itemView.findViewById(R.id.validity);
        }
    }
}
