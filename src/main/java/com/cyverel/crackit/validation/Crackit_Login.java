/*
 * Signs a student in once both input fields have text, by posting the mobile number, the password
 * and a random five-digit device value to the check_register endpoint through the shared Volley
 * queue. A JSON reply with response true stores the student id, the mobile number and the
 * server-returned device id in the crackit shared preferences. It then opens the home screen and
 * clears the task. Any other reply, a parse failure or a network error restores the button label
 * and shows a snackbar. The register and forgot-password links lead to the other sign-in screens.
 */
package com.cyverel.crackit.validation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.Crackit_Home;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.cyverel.crackit.validation.forgot.Crackit_Forgot_Password_Send;
import com.cyverel.crackit.validation.otp.Crackit_Mobile;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_Login extends AppCompatActivity {

    EditText mobile,password;
    TextView send;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_login);
        mobile = findViewById(R.id.mobile_number);
        password = findViewById(R.id.password);
        send = findViewById(R.id.send);
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Crackit_Login.this,Crackit_Mobile.class));
                // Finished so that going back from registration does not return here; the
                // forgot-password link below keeps this screen on the stack instead.
                finish();
            }
        });
        findViewById(R.id.forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Crackit_Login.this, Crackit_Forgot_Password_Send.class));
            }
        });
        send.setOnClickListener(view -> {
            // Both checks run on every tap, so with both fields empty both fields show errors and
            // focus ends on the password field.
            if (mobile.getText().toString().isEmpty()){
                mobile.setError("Required");
                mobile.requestFocus();
            }
            if (password.getText().toString().isEmpty()) {
                password.setError("Required");
                password.requestFocus();
            }
            else if (!mobile.getText().toString().isEmpty()) {
                // The button doubles as a progress label; every outcome below sets it back to
                // Login.
                send.setText("Sending...");
                StringRequest request = new StringRequest(Request.Method.POST, Crackit_Webpage.CHECK_REGISTER, response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getBoolean("response")) {
                            // The device_id written here comes from the reply, not from the
                            // generated value that was sent.
                            SharedPreferences.Editor editor = getSharedPreferences("crackit",MODE_PRIVATE).edit();
                            editor.putString("student_id",object.getString("student_id"));
                            editor.putString("mobile",mobile.getText().toString());
                            editor.putString("device_id",object.getString("device_id"));
                            editor.putString("emergency_date","");
                            editor.apply();
                            startActivity(new Intent(Crackit_Login.this, Crackit_Home.class));
                            // finishAffinity clears this screen and any earlier ones in the task,
                            // so pressing back from home cannot return to login.
                            finishAffinity();
                            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        }
                        else {
                            send.setText("Login");
                            Snackbar.make(view,object.getString("message"),Snackbar.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        send.setText("Login");
                        Snackbar.make(view,"Something went wrong!",Snackbar.LENGTH_LONG).show();
                    }
                }, error -> {
                    error.printStackTrace();
                    send.setText("Login");
                    Snackbar.make(view, error.getMessage() != null ? error.getMessage() : "Something went wrong!",Snackbar.LENGTH_LONG).show();
                }){
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String,String> map = new HashMap<>();
                        map.put("mobile",mobile.getText().toString());
                        map.put("password",password.getText().toString());
                        // A new value is generated each time getParams runs.
                        map.put("device_id",String.valueOf(generateRandom()));
                        return map;
                    }
                };
                // 60-second timeout per attempt, with Volley's default retry count and backoff
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                Crackit_CommonFunctions.requestQueue(this).add(request);
            }
        });

    }

    /**
     * Math.random() returns a value in [0,1), so r*(max-min+1)+min lies in [10000,100000), and the
     * int cast truncates it to 10000..99999; e.g. r=0.5 gives 55000.
     */
    int generateRandom(){
        int min = 10000;
        int max = 99999;
        int b = (int) (Math.random()*(max-min+1)+min);
        return b;
    }
}
