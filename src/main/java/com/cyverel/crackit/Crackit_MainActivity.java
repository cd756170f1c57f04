/*
 * Splash screen that animates the logo and title, then after a delay opens either the home screen
 * or the mobile-number login. The choice depends on whether a "mobile" value is stored in the
 * "crackit" shared preferences. The logo, and on the home path also the title, move to the next
 * screen as shared elements.
 */
package com.cyverel.crackit;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.cyverel.crackit.homes.Crackit_Home;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.validation.otp.Crackit_Mobile;

public class Crackit_MainActivity extends AppCompatActivity {
    Animation logoAnim, logoTextAnim;
    ImageView logo;
    TextView logo_text;
    SharedPreferences sharedpreferences;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_main);

        //checking the user
        sharedpreferences = getSharedPreferences("crackit", Context.MODE_PRIVATE);
        // Read once here, before the delay, so the callback below does not see a value saved
        // during the splash.
        String mobile = sharedpreferences.getString("mobile",null);

        //Load the Animations
        logoAnim = AnimationUtils.loadAnimation(this, R.anim.splash_top);
        logoTextAnim = AnimationUtils.loadAnimation(this, R.anim.splash_bottom);

        logo = findViewById(R.id.logo);
        logo_text = findViewById(R.id.logo_text);

        //Add Animation to ImageView and Title
        logo.setAnimation(logoAnim);
        logo_text.setAnimation(logoTextAnim);

        // Keep the splash screen for five seconds, then open the home
        // screen for a known user or the mobile login otherwise
        new Handler().postDelayed(() -> {
            // The transition names "logos" and "texts" must match the names on the target screen's
            // views, or the shared-element animation cannot pair them.
            if(mobile!=null){
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                        new Pair<View, String>(logo, "logos"),
                        new Pair<View, String>(logo_text, "texts"));
                startActivity(new Intent(Crackit_MainActivity.this, Crackit_Home.class), options.toBundle());
            }
            else{
                // The login path shares only the logo, under the same "logos" name.
                startActivity(new Intent(Crackit_MainActivity.this, Crackit_Mobile.class),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                                this, logo, "logos").toBundle());
            }
        }, 5000);

    }
}
