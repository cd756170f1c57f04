/*
 * Collects a new student's name, email, degree, stream and password, with the mobile number taken
 * from the launching Intent's "mobile" extra, checks them in order when the button is tapped, then
 * posts them to the register endpoint. A JSON reply whose "response" is true stores the returned
 * student and device ids and the mobile number in the "crackit" shared preferences, then replaces
 * this screen with the home screen. A false reply, an unreadable reply or a network error
 * re-enables the button and shows a message.
 */
package com.cyverel.crackit.validation.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.Crackit_Home;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_Register extends AppCompatActivity {
    TextView verify;
    EditText name,email,mobile,degree,stream,password,confirm_password;
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_register);

        verify = findViewById(R.id.send);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile_number);
        // getStringExtra returns null when the extra is absent, which leaves the field empty; the
        // field is locked, so the mobile check below fails only in that case.
        mobile.setText(getIntent().getStringExtra("mobile"));
        mobile.setEnabled(false);
        degree = findViewById(R.id.degree);
        stream = findViewById(R.id.stream);
        password = findViewById(R.id.password);
        confirm_password = findViewById(R.id.confirm_password);

        verify.setOnClickListener(v -> {
            // Only the first failing check is reported: an empty name together with a bad email
            // shows just "Enter your name".
            if (name.getText().toString().isEmpty()) {
                Toast.makeText(Crackit_Register.this, "Enter your name", Toast.LENGTH_SHORT).show();
            }else if (Crackit_CommonFunctions.isEmailNotValid(email.getText().toString())){
                Toast.makeText(Crackit_Register.this, "Enter your email", Toast.LENGTH_SHORT).show();
            }else if (mobile.getText().toString().isEmpty()){
                Toast.makeText(Crackit_Register.this, "Enter your mobile no", Toast.LENGTH_SHORT).show();
            }else if (degree.getText().toString().isEmpty()){
                Toast.makeText(Crackit_Register.this, "Enter your degree", Toast.LENGTH_SHORT).show();
            }else if (stream.getText().toString().isEmpty()){
                Toast.makeText(Crackit_Register.this, "Enter your stream", Toast.LENGTH_SHORT).show();
            }else if (password.getText().toString().isEmpty() || password.getText().toString().length()<8){
                Toast.makeText(Crackit_Register.this, "Enter your password", Toast.LENGTH_SHORT).show();
            }else if (confirm_password.getText().toString().isEmpty()){
                Toast.makeText(Crackit_Register.this, "Confirm your password", Toast.LENGTH_SHORT).show();
            }else if (!password.getText().toString().equals(confirm_password.getText().toString())){
                Toast.makeText(Crackit_Register.this, "Password is not match", Toast.LENGTH_SHORT).show();
            }else{
                // Disabling the button stops repeated taps from queuing more requests; register()
                // re-enables it on every outcome except success, which closes the activity.
                verify.setText("Please wait...");
                verify.setEnabled(false);
                register();
            }
        });
    }

    private void register() {
        StringRequest request = new StringRequest(Request.Method.POST,Crackit_Webpage.REGISTER,
                response -> {
                    try {
                        JSONObject object = new JSONObject(response);
                        // getBoolean throws JSONException when "response" is missing or not a
                        // boolean, which sends control to the catch below.
                        if (object.getBoolean("response")){
                            SharedPreferences.Editor editor = getSharedPreferences("crackit", MODE_PRIVATE).edit();
                            editor.putString("student_id",object.getString("student_id"));
                            // The stored number is the same Intent value that was sent, since the
                            // field cannot be edited.
                            editor.putString("mobile",getIntent().getStringExtra("mobile"));
                            editor.putString("device_id",object.getString("device_id"));
                            editor.putString("emergency_date","");
                            // apply writes to disk in the background, but the values are visible
                            // at once to later reads of the same preferences, such as the home
                            // screen's.
                            editor.apply();
                            startActivity(new Intent(this, Crackit_Home.class));
                            // Finishing after startActivity keeps Back on the home screen from
                            // returning here; the fade transition must be set after these calls to
                            // apply to this switch.
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }else {
                            verify.setText("Create Account");
                            verify.setEnabled(true);
                            Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        verify.setText("Create Account");
                        verify.setEnabled(true);
                        Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
            // Network failures restore the button and say that something went wrong.
            verify.setText("Create Account");
            verify.setEnabled(true);
            Crackit_CommonFunctions.requestFailed(this, null, error);
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so field values are read at send
                // time; confirm_password is checked locally and never sent.
                Map<String,String> map = new HashMap<>();
                map.put("name",name.getText().toString());
                map.put("mobile",mobile.getText().toString());
                map.put("email",email.getText().toString());
                map.put("degree",degree.getText().toString());
                map.put("stream",stream.getText().toString());
                map.put("password",password.getText().toString());
                return map;
            }
        };
        // The first attempt waits 60000 ms, and Volley grows the timeout by itself times 1.0
        // before its one retry, so the retry waits 120000 ms, about three minutes before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
        Crackit_CommonFunctions.requestQueue(Crackit_Register.this).add(request);

    }
}
