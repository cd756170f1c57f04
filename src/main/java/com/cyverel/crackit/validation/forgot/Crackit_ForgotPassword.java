/*
 * Lets a user set a new password at the end of the reset flow, after
 * Crackit_Forgot_Password_Verify has accepted an OTP and passed the number in the "mobile" extra.
 * The click handler checks the three fields in order and stops at the first failure with a toast.
 * Only when all checks pass does it post the number and new password to the update-password
 * endpoint through the shared Volley queue. A success reply opens the login screen and closes this
 * task's activities; any other outcome restores the "Submit" label and shows a snackbar.
 */
package com.cyverel.crackit.validation.forgot;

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
import com.cyverel.crackit.validation.Crackit_Login;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_ForgotPassword extends AppCompatActivity {

    EditText mobile, password, confirm_password;
    TextView send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_forgot_password);

        mobile = findViewById(R.id.mobile_number);
        // The number arrives prefilled from the verify screen; without the extra the field starts
        // empty and the first check below stops the submit.
        mobile.setText(getIntent().getStringExtra("mobile"));
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);

        send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobile.getText().toString().isEmpty()) {
                    Toast.makeText(Crackit_ForgotPassword.this, "Enter mobile number or email id", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().isEmpty() || password.getText().toString().length() < 8) {
                    Toast.makeText(Crackit_ForgotPassword.this, "Enter valid Password", Toast.LENGTH_SHORT).show();
                } else if (!confirm_password.getText().toString().equals(password.getText().toString())) {
                    Toast.makeText(Crackit_ForgotPassword.this, "Password is not matched", Toast.LENGTH_SHORT).show();
                } else {
                    send.setText("Submitting...");
                    StringRequest request = new StringRequest(Request.Method.POST,
                            Crackit_Webpage.UPDATE_PASSWORD,
                            response -> {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // getBoolean throws JSONException when "response" is missing
                                    // or not a boolean, so that case goes to the catch below
                                    // rather than being treated as false.
                                    if (object.getBoolean("response")) {
                                        Snackbar.make(view, object.getString("message"), Snackbar.LENGTH_SHORT).show();
                                        startActivity(new Intent(Crackit_ForgotPassword.this, Crackit_Login.class));
                                        // finishAffinity closes this activity and those beneath it
                                        // in the task, so Back from login does not return to the
                                        // reset screens.
                                        finishAffinity();
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    } else {
                                        send.setText("Submit");
                                        Snackbar.make(view, object.getString("message"), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    send.setText("Submit");
                                    Snackbar.make(view, "Something went wrong!", Snackbar.LENGTH_SHORT).show();
                                }
                            }, error -> {
                        error.printStackTrace();
                        send.setText("Submit");
                        // Volley errors such as timeouts can carry no message, which is why the
                        // fallback text is needed.
                        String message = error.getMessage() != null ? error.getMessage() : "Something went wrong!";
                        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                    }) {
                        @NonNull
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> data = new HashMap<>();
                            data.put("mobile", mobile.getText().toString());
                            data.put("password", password.getText().toString());
                            return data;
                        }
                    };
                    // 60000 ms first timeout, one retry, multiplier 1: the retry waits 120000 ms,
                    // so a silent server keeps "Submitting..." shown for up to about three
                    // minutes.
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
                    Crackit_CommonFunctions.requestQueue(Crackit_ForgotPassword.this).add(request);
                }
            }
        });
    }
}
