/*
 * Holds one subject row from the subjects response. Gson fills these fields by matching JSON keys
 * to the field names, so renaming a field changes which key it reads, and a missing key leaves
 * null, 0 or false.
 */
package com.cyverel.crackit.homes.fragment.home.subject;

public class Crackit_SubjectItems {
        String subId, courseId, deptId, postId, subName, subDesc, thumbnail, video, pdf, testseries, validity;
        int  access, amount, chapters;
        boolean purchased;

        public Crackit_SubjectItems(String subId, String courseId, String deptId, String postId, String subName, String subDesc, String thumbnail, String video, String pdf, String testseries, String validity, int access, int amount, int chapters, boolean purchased) {
            this.subId = subId;
            this.courseId = courseId;
            this.deptId = deptId;
            this.postId = postId;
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
