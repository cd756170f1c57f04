/*
 * Holds the data for one strip item in public fields that Crackit_NextAdditionalAdapter reads
 * directly. Which fields matter depends on category: course, subject, price and access fields for
 * 0, and venue and date for 1.
 */
package com.cyverel.crackit.homes.additional.nextadd;

public class Crackit_NextAdditionalItems {

    public String id, name, thumbnail, description, url;
    public String course_id, course_name, subject_id, amount, dept_id, access;
    public String post_name, dept_name, venue, date, no, mail;
    public String post_id, chapters, video, pdf, testseries;
    /**
     * category decides how an item is shown and what a tap opens; type is passed on as the "for"
     * extra for category 1 items.
     */
    public int type, category;
    public boolean purchased;

    /**
     * When Gson builds an instance in the section adapter, fields are filled from JSON keys with
     * the same names, and missing keys leave null, 0 or false.
     */
    public Crackit_NextAdditionalItems(String id, String name, String thumbnail, String description, String url, String course_id, String course_name, String subject_id, String amount, String dept_id, String access, String post_name, String dept_name, String venue, String date, String no, String mail, String post_id, String chapters, String video, String pdf, String testseries, int type, int category, boolean purchased) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
        this.description = description;
        this.url = url;
        this.course_id = course_id;
        this.course_name = course_name;
        this.subject_id = subject_id;
        this.amount = amount;
        this.dept_id = dept_id;
        this.access = access;
        this.post_name = post_name;
        this.dept_name = dept_name;
        this.venue = venue;
        this.date = date;
        this.no = no;
        this.mail = mail;
        this.post_id = post_id;
        this.chapters = chapters;
        this.video = video;
        this.pdf = pdf;
        this.testseries = testseries;
        this.type = type;
        this.category = category;
        this.purchased = purchased;
    }
}
