package com.razorpay;

/** Stand-in for the billing service's result callback, implemented by the paying activity. */
public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
