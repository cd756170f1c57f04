/*
 * Takes the six-character code typed into a PinView and posts it, with the mobile number from the
 * launching Intent's "mobile" extra, to the OTP verification endpoint. A reply whose "response" is
 * true shows a success toast, opens the login screen and closes this one. A false reply, an
 * unreadable reply or a network error puts the label back to "Verify" and shows a message. The
 * button stays enabled while a request runs; only its label changes.
 */
package com.cyverel.crackit.validation.register;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.chaos.view.PinView;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.cyverel.crackit.validation.Crackit_Login;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Crackit_Register_OTP extends AppCompatActivity {
    PinView otp;
    TextView verify;
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_register_otp);
        otp = findViewById(R.id.otp);
        verify = findViewById(R.id.verify);

        verify.setOnClickListener(v -> {
            // Codes shorter than 6 characters are rejected here, so "12345" never reaches the
            // server, while "123456" does.
            if (otp.getText().toString().isEmpty() || otp.getText().toString().length()<6){
                Snackbar.make(v,"Invalid OTP",Snackbar.LENGTH_LONG).show();
            }else{
                verify.setText("Verifying...");
                // A new request is built on each valid tap, and getParams below reads the PinView
                // when Volley sends it.
                StringRequest request = new StringRequest(Request.Method.POST, Crackit_Webpage.VERIFY_OTP,
                        response -> {
                            try {
                                JSONObject object = new JSONObject(response);
                                // Malformed JSON or a missing "response" goes to the catch below,
                                // which resets the label and says that something went wrong.
                                if (object.getBoolean("response")){
                                    Toast.makeText(this, "Registration Success! Login to continue", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(Crackit_Register_OTP.this, Crackit_Login.class));
                                    // Finishing here keeps Back on the login screen from returning
                                    // to this screen.
                                    finish();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                }else {
                                    verify.setText("Verify");
                                    Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e){
                                verify.setText("Verify");
                                Crackit_CommonFunctions.requestFailed(this, null, e);
                            }
                        }, error -> {
                    // Network errors get a plain "Exception" toast here, not the requestFailed
                    // helper used for bad replies.
                    verify.setText("Verify");
                    error.printStackTrace();
                    Toast.makeText(Crackit_Register_OTP.this, "Exception", Toast.LENGTH_SHORT).show();
                }){
                    @Nullable
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String,String> map = new HashMap<>();
                        // The number is read from the Intent at send time, so it is the one the
                        // register screen passed on.
                        map.put("mobile",getIntent().getStringExtra("mobile"));
                        map.put("otp",otp.getText().toString());
                        return map;
                    }
                };
                // This uses the same 60000 ms timeout, one retry and 1.0 backoff as the register
                // request, so the retry waits 120000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
                Crackit_CommonFunctions.requestQueue(this).add(request);
            }
        });
    }
}
