/*
 * Lists the stored push notifications from the local database. onCreate sets up the back control,
 * opens Crackit_DBHelper and attaches a reverse vertical list to an adapter over
 * crackitNotificationItems. data then copies every cursor row into that list. Rows are loaded once
 * per creation, so notifications that arrive while the screen is open appear only after it is
 * recreated.
 */
package com.cyverel.crackit.notify;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

public class Crackit_Notification extends AppCompatActivity {

    MaterialToolbar materialToolbar;
    AppBarLayout appBarLayout;
    LinearLayout linearLayout;
    ImageView imageView;

    /**
     * Filled only by data; the adapter keeps this same reference.
     */
    private final ArrayList<Crackit_NotificationItem> crackitNotificationItems =new ArrayList<>();
    TextView textView;
    private Crackit_DBHelper db;
    Crackit_NotificationAdapter adapter;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_notification);

        defaultLoad();

        db = new Crackit_DBHelper(this);

        textView = findViewById(R.id.empty);
        RecyclerView recyclerView=findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // With reverse layout, item 0 sits at the bottom, so the last row the cursor returned
        // appears at the top.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter=new Crackit_NotificationAdapter(this, crackitNotificationItems);
        recyclerView.setAdapter(adapter);
        // Runs before the first layout pass, so the adapter sees the filled list without needing a
        // notify call.
        data();
    }

    void defaultLoad(){
        materialToolbar = findViewById(R.id.materialToolbar);
        appBarLayout=findViewById(R.id.appBarLayout);
        linearLayout=findViewById(R.id.linearLayout);
        imageView=findViewById(R.id.menu);

        imageView.setOnClickListener(view->onBackPressed());


    }

    private void data() {
        Cursor cursor = db.getMsg();
        // For an empty table, show the empty text and close the cursor before returning.
        if (cursor.getCount() == 0) {
            textView.setVisibility(View.VISIBLE);
            cursor.close();
            return;
        }
        while (cursor.moveToNext()) {
            textView.setVisibility(View.GONE);
            Crackit_NotificationItem item = new Crackit_NotificationItem();

            // Indexes 0 to 7 follow the column order of the getMsg query.
            item.setNotification_id( cursor.getString(0));
            item.setNotification_title(cursor.getString(1));
            item.setNotification_message(cursor.getString(2));
            item.setSeen( cursor.getInt(3));
            item.setNotification_time(cursor.getString(4));
            item.setNotification_image( cursor.getString(5));
            item.setNotification_action( cursor.getString(6));
            item.setNotification_action_id( cursor.getString(7));

            crackitNotificationItems.add(item);

        }
        cursor.close();
    }
}
