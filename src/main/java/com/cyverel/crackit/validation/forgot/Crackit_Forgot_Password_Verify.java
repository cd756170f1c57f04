/*
 * Checks the OTP sent during password reset by posting the number from the "mobile" extra and the
 * typed code to the verify-OTP endpoint. A "response": true reply opens Crackit_ForgotPassword
 * with the same number and finishes this screen. A false reply, an unreadable reply or a network
 * error leaves the user here with the "Verify" label restored.
 */
package com.cyverel.crackit.validation.forgot;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.chaos.view.PinView;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Crackit_Forgot_Password_Verify extends AppCompatActivity {

    PinView otp;
    TextView verify;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_forgot_password_verify);

        otp = findViewById(R.id.otp);
        verify = findViewById(R.id.verify);

        // The handlers are lambdas, so this inside them is the activity itself, unlike the
        // anonymous listener classes in the sibling screens.
        verify.setOnClickListener(view -> {
            // Codes shorter than six characters, such as "12345", are rejected without a request;
            // the check sets no upper bound.
            if (otp.getText().toString().isEmpty() || otp.getText().toString().length() < 6) {
                Snackbar.make(view, "Invalid OTP", Snackbar.LENGTH_SHORT).show();
            } else {
                verify.setText("Verifying...");
                StringRequest request = new StringRequest(Request.Method.POST,
                        Crackit_Webpage.VERIFY_OTP,
                        response -> {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getBoolean("response")) {
                                    Toast.makeText(this, "OTP Verified", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(this, Crackit_ForgotPassword.class)
                                            .putExtra("mobile", getIntent().getStringExtra("mobile")));
                                    finish();
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                } else {
                                    verify.setText("Verify");
                                    Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                verify.setText("Verify");
                                Crackit_CommonFunctions.requestFailed(this, null, e);
                            }
                        }, error -> {
                    verify.setText("Verify");
                    error.printStackTrace();
                    Toast.makeText(this, "Exception", Toast.LENGTH_SHORT).show();
                }) {
                    @NonNull
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> data = new HashMap<>();
                        // Both values are read when Volley builds the body; the mobile extra is
                        // the one passed by Crackit_Forgot_Password_Send.
                        data.put("mobile", getIntent().getStringExtra("mobile"));
                        data.put("otp", otp.getText().toString());
                        return data;
                    }
                };
                // Same policy as the send step: a 60000 ms timeout, then a single retry at 120000
                // ms.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
                Crackit_CommonFunctions.requestQueue(this).add(request);
            }
        });
    }
}
