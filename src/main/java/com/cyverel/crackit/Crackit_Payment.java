/*
 * Runs a Razorpay Checkout payment as soon as the screen opens, then records a successful payment
 * with the server. startPayment builds the checkout options from the "amount" extra and opens the
 * checkout; the library then calls back onPaymentSuccess or onPaymentError on this activity.
 * Success hands the payment id to update_payment. It posts the id with the subject, material,
 * amount and student id, and shows a receipt or a failure dialog depending on the server's
 * "success" flag. A failure in startPayment, and the button in any dialog, returns to Crackit_Home
 * and finishes this activity.
 */
package com.cyverel.crackit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.homes.Crackit_Home;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_Payment extends AppCompatActivity implements PaymentResultWithDataListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_payment);

        startPayment();

    }

    public void startPayment() {
        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");

        try {
            JSONObject options = new JSONObject();
            /**
             * Merchant Name
             */
            options.put("name", "Crackit");

            /**
             * Description of the payment
             */
            options.put("description", "Crackit by Sample Tutors");
            options.put("currency", "INR");
            // The int "amount" extra goes to the checkout unchanged; update_payment later sends it
            // divided by 100. A missing extras bundle throws here and lands in the catch below,
            // while a missing key yields 0.
            options.put("amount", getIntent().getExtras().getInt("amount"));

            JSONObject preFill = new JSONObject();
            preFill.put("email", "test@razorpay.com");
            preFill.put("contact", "0000000000");

            options.put("prefill", preFill);

            co.open(this, options);

        } catch (Exception e) {
            // Any failure while building the options or opening the checkout shows the message,
            // returns to the home screen and closes this one.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Crackit_Payment.this, Crackit_Home.class));
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        // The id is taken from paymentData rather than from the razorpayPaymentId argument.
        update_payment(paymentData.getPaymentId());
    }

    @Override
    public void onPaymentError(int code, String description, PaymentData paymentData) {
        // A failed payment shows the library's description in a dialog whose button goes back
        // home; nothing is sent to the server in this case.
        AlertDialog.Builder builder = new AlertDialog.Builder(Crackit_Payment.this);
        View view = getLayoutInflater().inflate(R.layout.crackit_payment_failed, null);
        builder.setView(view);
        TextView textView = view.findViewById(R.id.text);
        textView.setText("Payment has been failed. Please reach support with below details\n"+description);

        view.findViewById(R.id.button).setOnClickListener(v -> {
            startActivity(new Intent(Crackit_Payment.this, Crackit_Home.class));
            finish();
        });
        builder.create().show();
    }

    void update_payment(final String payment_id){
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.PAYMENT, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The boolean "success" in the reply chooses between the receipt and the
                    // update-failed dialog. The receipt fields are all read from the reply, not
                    // from local values.
                    if(jsonObject.getBoolean("success")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(Crackit_Payment.this);
                        View view = getLayoutInflater().inflate(R.layout.crackit_payment_success, null);
                        builder.setView(view);
                        TextView textView = view.findViewById(R.id.paymentId);
                        textView.setText("Payment ID : "+jsonObject.getString("payment_id"));

                        TextView subject = view.findViewById(R.id.subject);
                        subject.setText("Subject Name : "+jsonObject.getString("subject"));

                        TextView studentName = view.findViewById(R.id.studentName);
                        studentName.setText("Student Name : "+jsonObject.getString("student_name"));

                        TextView studentId = view.findViewById(R.id.studentId);
                        studentId.setText("Student ID : "+jsonObject.getString("student_id"));

                        TextView amount = view.findViewById(R.id.amount);
                        amount.setText("Amount : "+jsonObject.getString("amount"));

                        view.findViewById(R.id.button).setOnClickListener(v -> {
                            // Returns home with the "screen" extra set to 4 and a fade transition.
                            startActivity(new Intent(Crackit_Payment.this, Crackit_Home.class).putExtra("screen", 4));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        });
                        builder.create().show();
                    }
                    else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(Crackit_Payment.this);
                        View view = getLayoutInflater().inflate(R.layout.crackit_payment_failed, null);
                        builder.setView(view);
                        TextView textView = view.findViewById(R.id.text);
                        // Shows the local payment_id so the user can quote it, even though the
                        // server did not report success.
                        textView.setText("Payment update has been failed. Please reach support with below details\nPayment ID "+payment_id+" with your student details");

                        view.findViewById(R.id.button).setOnClickListener(v -> {
                            startActivity(new Intent(Crackit_Payment.this, Crackit_Home.class));
                            finish();
                        });
                        builder.create().show();
                    }

                }catch (JSONException e) {
                    // A reply without "success", or missing any receipt field, ends here and only
                    // prints the trace, so no dialog appears and the screen stays open.
                    e.printStackTrace();
                }
            }, error -> {
                // A network or server error only shows Volley's message as a toast; the activity
                // is neither closed nor sent home.
                error.printStackTrace();
                Toast.makeText(Crackit_Payment.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> param = new HashMap<>();
                // Integer division: an amount extra of 49900 is sent as "499", and 49950 is also
                // sent as "499" because the remainder is dropped.
                param.put("amount", String.valueOf(getIntent().getExtras().getInt("amount")/100));
                param.put("payment_id", payment_id);
                param.put("subject_id", getIntent().getExtras().getString("subject_id"));
                param.put("material", getIntent().getExtras().getString("material"));
                param.put("student_id",getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id",null));
                return param;
            }
        };
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Crackit_CommonFunctions.requestQueue(this).add(volleyRequest);
    }
}
