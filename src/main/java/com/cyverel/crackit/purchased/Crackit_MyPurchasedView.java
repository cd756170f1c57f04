package com.cyverel.crackit.purchased;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyverel.crackit.R;

public class Crackit_MyPurchasedView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_my_purchased_view);
    }
}
