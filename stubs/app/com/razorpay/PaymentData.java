package com.razorpay;

/** Stand-in for the billing service's payment result: the id of a payment, if one was made. */
public class PaymentData {
    private String paymentId;

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }
}
