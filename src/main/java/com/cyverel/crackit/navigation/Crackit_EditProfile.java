/*
 * Lets the signed-in student edit their profile and change its picture. On creation, post fetches
 * the profile to fill the form. Save sends the checked fields through the same method with update
 * set, which changes both the fields posted and how the answer is used. A picked image is read
 * whole into memory in onActivityResult and handed to UploadTask, which posts it as multipart on a
 * background thread and reports progress and the outcome in the progress text view.
 */
package com.cyverel.crackit.navigation;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.library.volley.Crackit_AndroidMultiPartEntity;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_EditProfile extends AppCompatActivity {
    static final int PICK_IMAGE = 1;
    EditText name, email, mobile, degree, stream;
    ImageView profile;
    TextView save, progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_edit_profile);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        profile = findViewById(R.id.profile);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile_number);
        degree = findViewById(R.id.degree);
        stream = findViewById(R.id.stream);
        save = findViewById(R.id.send);
        progress = findViewById(R.id.text);

        profile.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        save.setOnClickListener(v -> {
            // The checks stop at the first failure and show one toast. Mobile is neither checked
            // nor sent, so it stays as loaded. isEmailNotValid also fails an empty email, so both
            // "" and "abc" get "Enter your email".
            if (name.getText().toString().isEmpty()) {
                Toast.makeText(this, "Enter your name", Toast.LENGTH_SHORT).show();
            } else if (Crackit_CommonFunctions.isEmailNotValid(email.getText().toString())) {
                Toast.makeText(this, "Enter your email", Toast.LENGTH_SHORT).show();
            } else if (degree.getText().toString().isEmpty()) {
                Toast.makeText(this, "Enter your degree", Toast.LENGTH_SHORT).show();
            } else if (stream.getText().toString().isEmpty()) {
                Toast.makeText(this, "Enter your stream", Toast.LENGTH_SHORT).show();
            } else {
                // The button text doubles as the busy sign, and both the update answer and the
                // error handler set it back to "Save".
                save.setText("Saving...");
                post(Crackit_Webpage.UPDATE_PROFILE, true);
            }
        });
        post(Crackit_Webpage.PROFILE, false);
    }

    // profile fills the form; update_profile saves it and says how that went
    private void post(String url, boolean update) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject object = new JSONObject(response);
                // For an update only the message is read, and returning here leaves the form as
                // the user typed it.
                if (update) {
                    save.setText("Save");
                    Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                name.setText(object.getString("name"));
                email.setText(object.getString("email"));
                mobile.setText(object.getString("mobile"));
                degree.setText(object.getString("degree"));
                stream.setText(object.getString("stream"));
                // The image field is a file name joined to PROFILE_URL, so a name such as "p1.jpg"
                // loads PROFILE_URL + "p1.jpg" through Glide.
                Crackit_CommonFunctions.url_image(profile, Crackit_Webpage.PROFILE_URL + object.getString("image"));
            } catch (JSONException e) {
                // A malformed body or a missing key ends here, so fields set before the failing
                // key keep their new values and the rest are unchanged.
                Crackit_CommonFunctions.requestFailed(this, null, e);
            }
        }, error -> {
            save.setText("Save");
            Crackit_CommonFunctions.requestFailed(this, null, error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                if (update) {
                    map.put("name", name.getText().toString());
                    map.put("email", email.getText().toString());
                    map.put("degree", degree.getText().toString());
                    map.put("stream", stream.getText().toString());
                }
                return map;
            }
        };
        // A 60000 ms first timeout with one retry and a multiplier of 1 gives the retry 60000 +
        // 60000 × 1 = 120000 ms before the error handler runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        Crackit_CommonFunctions.requestQueue(this).add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The whole image is copied into memory because UploadTask takes a byte array.
            // Try-with-resources closes the stream even when the read fails, and any failure ends
            // in the toast with no upload.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream image = new ByteArrayOutputStream();
                in.transferTo(image);
                new UploadTask().execute(image.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Can't read the image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Posts the picked image to update_profile_image as multipart form data, showing how much is sent
    class UploadTask extends AsyncTask<byte[], Integer, String> {
        /**
         * Length of the whole multipart body. The progress callback divides by it, so it is set
         * after both parts are added and before writeTo runs; a zero here would make the division
         * throw.
         */
        long total;

        @Override
        protected String doInBackground(byte[]... images) {
            try {
                // The callback turns the entity's running count into a percent of total, so 50000
                // of 200000 gives 50000 × 100 / 200000 = 25. publishProgress hands that value to
                // onProgressUpdate on the main thread.
                Crackit_AndroidMultiPartEntity entity = new Crackit_AndroidMultiPartEntity(num -> publishProgress((int) (num * 100 / total)));
                entity.addPart("student_id", new StringBody(getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", "")));
                entity.addPart("image", new ByteArrayBody(images[0], "profile.jpg"));
                total = entity.getContentLength();
                HttpURLConnection connection = (HttpURLConnection) new URL(Crackit_Webpage.UPDATE_PROFILE_IMAGE).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Fixed-length mode sends total as Content-Length and streams the body unbuffered,
                // so writeTo must write exactly that many bytes.
                connection.setFixedLengthStreamingMode(total);
                connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                try (OutputStream out = connection.getOutputStream()) {
                    entity.writeTo(out);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    in.transferTo(body);
                    return body.toString("UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progress.setText("Uploading " + values[0] + "%");
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // A null response from a failed upload makes JSONObject throw
                // NullPointerException, so that case also ends in "Upload failed".
                JSONObject object = new JSONObject(response);
                progress.setText(object.getString("message"));
                // The server's message shows whatever the outcome, but the picture is reloaded
                // only when "response" is true.
                if (object.getBoolean("response")) {
                    Crackit_CommonFunctions.url_image(profile, Crackit_Webpage.PROFILE_URL + object.getString("image"));
                }
            } catch (JSONException | NullPointerException e) {
                progress.setText("Upload failed");
            }
        }
    }
}
