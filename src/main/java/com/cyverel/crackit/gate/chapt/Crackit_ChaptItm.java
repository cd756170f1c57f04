/*
 * Holds one chapter as the server sends it; Gson fills these fields by their exact names, so a
 * field whose name matches no JSON key stays null or false.
 */
package com.cyverel.crackit.gate.chapt;

public class Crackit_ChaptItm {
    String id;
    String name;
    String access;
    String amount;
    String video;
    String pdf;
    String testseries;

    public Crackit_ChaptItm(String id, String name, String access, String amount, String video, String pdf, String testseries, boolean purchased) {
        this.id = id;
        this.name = name;
        this.access = access;
        this.amount = amount;
        this.video = video;
        this.pdf = pdf;
        this.testseries = testseries;
        this.purchased = purchased;
    }

    boolean purchased;

}
