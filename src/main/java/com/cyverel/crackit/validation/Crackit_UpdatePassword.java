/*
 * Resets a password after checking that an identifier was entered, that the new password has at
 * least eight characters and that the confirmation matches, stopping at the first failure with a
 * toast. It then posts the identifier as mobile, with the password, to the update_password
 * endpoint. A JSON reply with response true shows the server message and replaces this screen with
 * the login screen. A false reply, an unparsable reply or a network error restores the button
 * label and shows a snackbar.
 */
package com.cyverel.crackit.validation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_UpdatePassword extends AppCompatActivity {

    EditText mobile, password, confirm_password;
    TextView send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_update_password);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        mobile = findViewById(R.id.mobile_number);
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);
        send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt asks for a mobile number or email id, but either one is sent under
                // the mobile parameter.
                if (mobile.getText().toString().isEmpty()) {
                    Toast.makeText(Crackit_UpdatePassword.this, "Enter mobile number or email id", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length is counted in chars, so a seven-character password fails and an
                // eight-character one passes regardless of content.
                if (password.getText().toString().isEmpty() || password.getText().toString().length() < 8) {
                    Toast.makeText(Crackit_UpdatePassword.this, "Enter valid Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Exact, case-sensitive comparison; it runs only after the password itself has
                // passed.
                if (!confirm_password.getText().toString().equals(password.getText().toString())) {
                    Toast.makeText(Crackit_UpdatePassword.this, "Password is not matched", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each later branch puts back the Submit label.
                send.setText("Submitting...");
                StringRequest request = new StringRequest(Request.Method.POST, Crackit_Webpage.UPDATE_PASSWORD, response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getBoolean("response")) {
                            Snackbar.make(view, object.getString("message"), Snackbar.LENGTH_LONG).show();
                            // The login screen is started and this one is finished, so pressing
                            // back from login does not reopen the reset form.
                            startActivity(new Intent(Crackit_UpdatePassword.this, Crackit_Login.class));
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            send.setText("Submit");
                            Snackbar.make(view, object.getString("message"), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        send.setText("Submit");
                        Snackbar.make(view, "Something went wrong!", Snackbar.LENGTH_LONG).show();
                    }
                }, error -> {
                    error.printStackTrace();
                    send.setText("Submit");
                    Snackbar.make(view, error.getMessage() != null ? error.getMessage() : "Something went wrong!", Snackbar.LENGTH_LONG).show();
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Only mobile and password are sent; the confirmation is checked on the
                        // device alone.
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", mobile.getText().toString());
                        map.put("password", password.getText().toString());
                        return map;
                    }
                };
                // Same 60-second per-attempt timeout and default retry settings as the login
                // request.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                Crackit_CommonFunctions.requestQueue(Crackit_UpdatePassword.this).add(request);
            }
        });
    }
}
