package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for the billing service's checkout (no payment can be made here). Every payment it
 * opens is answered as unpaid: the activity's onPaymentError is called. Nothing in it answers paid.
 */
public class Checkout {
    public void setKeyID(String keyId) {
    }

    public void open(Activity activity, JSONObject options) {
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentError(0,
                "Payment not completed: no billing service is available", new PaymentData()));
    }
}
