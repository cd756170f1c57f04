/*
 * Collects a mobile number for OTP sign-in. After a length check it posts the number to the
 * send-OTP endpoint. A "response": true reply opens Crackit_OTP with the number in the "mobile"
 * extra and finishes this screen. The request path matches the password-reset send screen and only
 * the next screen differs. While the request runs the button is disabled and reads "Please
 * wait..."; each failure path re-enables it with the "Verify" label.
 */
package com.cyverel.crackit.validation.otp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_Mobile extends AppCompatActivity {

    TextView verify;
    EditText mobile;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_mobile);

        mobile = findViewById(R.id.mobile_number);
        verify = findViewById(R.id.send);

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ten characters is the minimum and there is no maximum: nine digits are rejected,
                // while "98765 4321" passes because the space counts.
                if (mobile.getText().toString().isEmpty() || mobile.getText().toString().length() < 10) {
                    Toast.makeText(Crackit_Mobile.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    verify.setText("Please wait...");
                    // The button is disabled so a second tap cannot queue another send-OTP request
                    // before this one answers.
                    verify.setEnabled(false);
                    StringRequest request = new StringRequest(Request.Method.POST,
                            Crackit_Webpage.SEND_OTP,
                            response -> {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // getBoolean accepts a JSON boolean or the strings
                                    // "true"/"false"; any other value throws into the catch below.
                                    if (object.getBoolean("response")) {
                                        Toast.makeText(Crackit_Mobile.this, "OTP sent!", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(Crackit_Mobile.this, Crackit_OTP.class)
                                                .putExtra("mobile", mobile.getText().toString()));
                                        // finish drops this screen, so Back from the OTP screen
                                        // does not return here.
                                        finish();
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    } else {
                                        verify.setText("Verify");
                                        verify.setEnabled(true);
                                        Toast.makeText(Crackit_Mobile.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    verify.setText("Verify");
                                    verify.setEnabled(true);
                                    Toast.makeText(Crackit_Mobile.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }
                            }, error -> {
                        verify.setText("Verify");
                        verify.setEnabled(true);
                        // The label and enabled state are restored before the shared helper
                        // reports the failure.
                        Crackit_CommonFunctions.requestFailed(Crackit_Mobile.this, null, error);
                    }) {
                        @NonNull
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> data = new HashMap<>();
                            // Volley reads this when it encodes the form body, so the field's text
                            // at send time is what goes out.
                            data.put("mobile", mobile.getText().toString());
                            return data;
                        }
                    };
                    // A 60000 ms timeout with one retry at double length gives up to about 180 s
                    // of waiting in total.
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
                    Crackit_CommonFunctions.requestQueue(Crackit_Mobile.this).add(request);
                }
            }
        });
    }
}
