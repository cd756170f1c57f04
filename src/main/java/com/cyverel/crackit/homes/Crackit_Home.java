/*
 * Hosts the app's main screen: a bottom navigation bar swaps one of three fragments into a single
 * container, and a notification button opens a separate activity. Every page change, including the
 * first home page, goes through DisplayPage.
 */
package com.cyverel.crackit.homes;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.fragment.exam.Crackit_ExamFragment;
import com.cyverel.crackit.homes.fragment.home.Crackit_HomeFragment;
import com.cyverel.crackit.homes.fragment.profile.Crackit_ProfileFragment;
import com.cyverel.crackit.notify.Crackit_Notification;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Crackit_Home extends AppCompatActivity {

    FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_home);

        // Returning true marks the tapped item as selected; false, for any other id, leaves the
        // selection unchanged. Each tap builds a new fragment, so a page's earlier state is not
        // kept.
        BottomNavigationView.OnNavigationItemSelectedListener navigation = item -> {
            switch (item.getItemId()) {
                case R.id.home:
                    Crackit_HomeFragment homeFragment = new Crackit_HomeFragment();
                    DisplayPage(homeFragment);
                    return true;
                case R.id.profile:
                    Crackit_ProfileFragment profileFragment = new Crackit_ProfileFragment();
                    DisplayPage(profileFragment);
                    return true;
                case R.id.exam:
                    Crackit_ExamFragment examFragment = new Crackit_ExamFragment();
                    DisplayPage(examFragment);
                    return true;
            }
            return false;
        };

        findViewById(R.id.notification).setOnClickListener(v -> startActivity(new Intent(this, Crackit_Notification.class)));

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigation);

        // The home page is loaded on every onCreate, without waiting for a tap on the bar.
        Crackit_HomeFragment crackitHomeFragment = new Crackit_HomeFragment();
        DisplayPage(crackitHomeFragment);

    }

    public void DisplayPage(Fragment fragment) {
        // A new transaction is begun on each call because a committed transaction cannot be
        // reused.
        ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment sits in the frame container; with no back stack entry,
        // Back does not step through earlier pages.
        ft.replace(R.id.frame, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling, finishAffinity closes every activity in this task, so Back
        // from here leaves the app instead of returning to earlier screens.
        finishAffinity();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for configuration changes this activity handles itself instead of being
        // recreated.
        Crackit_CommonFunctions.reload(Crackit_Home.this);
    }

}
