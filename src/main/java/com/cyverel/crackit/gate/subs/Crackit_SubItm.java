/*
 * Holds one subject as returned by the subjects request, with fields named to match its JSON keys
 * so Gson can fill them directly. The adapter reads these fields and forwards most of them to the
 * chapters screen.
 */
package com.cyverel.crackit.gate.subs;

public class Crackit_SubItm {

    String subId;
    String courseId;
    String deptId;
    String subName;
    String subDesc;
    String thumbnail;
    String video;
    String pdf;
    String testseries;
    String validity;
    /**
     * An access of 0 marks the subject as free, so the row shows Free and hides validity.
     */
    int access;
    int amount;
    int chapters;
    boolean purchased;

    public Crackit_SubItm(String subId, String courseId, String deptId, String subName, String subDesc, String thumbnail, String video, String pdf, String testseries, String validity, int access, int amount, int chapters, boolean purchased) {
        this.subId = subId;
        this.courseId = courseId;
        this.deptId = deptId;
        this.subName = subName;
        this.subDesc = subDesc;
        this.thumbnail = thumbnail;
        this.video = video;
        this.pdf = pdf;
        this.testseries = testseries;
        this.validity = validity;
        this.access = access;
        this.amount = amount;
        this.chapters = chapters;
        this.purchased = purchased;
    }

}
