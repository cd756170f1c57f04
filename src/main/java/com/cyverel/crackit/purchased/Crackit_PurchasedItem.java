/*
 * Holds one purchase record as six display strings. The fields are package-private, so the adapter
 * in this package reads them directly.
 */
package com.cyverel.crackit.purchased;

public class Crackit_PurchasedItem {

    String payment_id, type, name, amount, purchasedOn, validity;

    public Crackit_PurchasedItem(String payment_id, String type, String name, String amount, String purchasedOn, String validity) {
        this.payment_id = payment_id;
        this.type = type;
        this.name = name;
        this.amount = amount;
        this.purchasedOn = purchasedOn;
        this.validity = validity;
    }
}
