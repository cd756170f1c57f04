/*
 * Binds report rows from a list of Crackit_ReportItem to views inflated from crackit_report_item,
 * one row per item. Each row shows the material name, the score as "total out of total_marks" and
 * the completion time. Tapping a row opens Crackit_ViewReport with that row's material_id.
 */
package com.cyverel.crackit.report.r;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.report.Crackit_ViewReport;

import java.util.List;

public class Crackit_ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The list is read in place on every bind and count, so whoever changes it must then notify
     * the adapter.
     */
    private final List<Crackit_ReportItem> reportItems;

    public Crackit_ReportAdapter(Context context, List<Crackit_ReportItem> reportItems) {
        this.context = context;
        this.reportItems = reportItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_report_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(reportItems.get(position).material_name);
        // Both values are strings joined as they are, so "14" and "20" show as "14 out of 20".
        viewHolder.score.setText(reportItems.get(position).total + " out of " + reportItems.get(position).total_marks);
        viewHolder.date.setText(reportItems.get(position).exam_completed);
        // The position is fixed when the row is bound, and the listener is replaced on each rebind
        // so that it matches the row's current item.
        viewHolder.linearLayout.setOnClickListener(v -> context.startActivity(new Intent(context, Crackit_ViewReport.class)
                .putExtra("material", reportItems.get(position).material_id)));
    }

    @Override
    public int getItemCount() {
        return reportItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView name, score, date;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            name = itemView.findViewById(R.id.name);
            score = itemView.findViewById(R.id.score);
            date = itemView.findViewById(R.id.date);
        }
    }
}
