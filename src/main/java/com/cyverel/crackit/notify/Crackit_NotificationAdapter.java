/*
 * Shows stored notifications as rows and opens a detail screen chosen by each row's action code.
 * onBindViewHolder sets the title, the message and a display form of the stored time. It then
 * picks the launcher icon or a Glide-loaded image and colors the background by the seen flag. A
 * tap goes through nextScreen, which copies the item's fields into intent extras before starting
 * the chosen activity. The list is owned by Crackit_Notification and only read here.
 */
package com.cyverel.crackit.notify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyverel.crackit.R;
import com.cyverel.crackit.notify.activity.Crackit_NotificationTextView;
import com.cyverel.crackit.notify.activity.Crackit_NotificationWebView;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;

import java.util.List;

public class Crackit_NotificationAdapter extends RecyclerView.Adapter<Crackit_NotificationAdapter.ViewHolder> {

    private final List<Crackit_NotificationItem> crackitNotificationItems;
    Context context;

    public Crackit_NotificationAdapter(Context context, List<Crackit_NotificationItem> crackitNotificationItems ) {
        this.crackitNotificationItems = crackitNotificationItems;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View listItem = layoutInflater.inflate(R.layout.crackit_notification_item, parent, false);
        return new ViewHolder(listItem);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForColors"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.title.setText(crackitNotificationItems.get(position).getNotification_title());
        holder.body.setText(crackitNotificationItems.get(position).getNotification_message());
        // The stored time string is passed through the shared conversion helper rather than shown
        // as stored.
        holder.time.setText(Crackit_CommonFunctions.covertTimeToText(crackitNotificationItems.get(position).getNotification_time()));

        holder.linearLayout.setOnClickListener(view -> {
            // Action "1" opens the text view screen and "2" opens the web view screen; any other
            // code makes the tap do nothing.
            switch (crackitNotificationItems.get(position).getNotification_action()) {
                case "1":
                    Intent intent=new Intent(context, Crackit_NotificationTextView.class);
                    nextScreen(crackitNotificationItems.get(position),intent);
                    break;
                case "2":
                    Intent intent1=new Intent(context, Crackit_NotificationWebView.class);
                    nextScreen(crackitNotificationItems.get(position),intent1);
                    break;
            }
        });

        // Only a null image falls back to the launcher icon; any non-null value is handed to Glide
        // as the image source.
        if (crackitNotificationItems.get(position).getNotification_image()==null){
            holder.imageView.setImageResource(R.mipmap.ic_launcher);
        }else {
            Glide.with(context).load(crackitNotificationItems.get(position).getNotification_image()).into(holder.imageView);
        }

        // 1 is the value addMsg stores and updateSeen clears, so rows not yet updated get the
        // notifyBg highlight. Every other value gets white, which also resets recycled rows.
        if (crackitNotificationItems.get(position).getSeen()==1){
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.notifyBg));
        }else {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return crackitNotificationItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, body,time;
        /**
         * Row container that receives the tap listener and the seen-state background color.
         */
        RelativeLayout linearLayout;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            body = itemView.findViewById(R.id.notification_body);
            time = itemView.findViewById(R.id.notification_time);
            linearLayout=itemView.findViewById(R.id.notification_click);
            imageView=itemView.findViewById(R.id.notification_image);
        }
    }

    /**
     * Sends the title as "web_title", the action id as "content", the image as "image" and the id
     * as "Notification ID" to whichever screen the tap chose.
     */
    public void nextScreen(Crackit_NotificationItem item, Intent intent){
        intent.putExtra("web_title",item.getNotification_title());
        intent.putExtra("content",item.getNotification_action_id());
        intent.putExtra("image",item.getNotification_image());
        intent.putExtra("Notification ID",item.getNotification_id());
        context.startActivity(intent);
    }

}
