/*
 * Plain holder for one course card's data, built once through the constructor and read by the
 * adapter in this package, including the package-private price, access and purchase fields.
 */
package com.cyverel.crackit.homes.fragment.home.c;

public class Crackit_HomeCourseItem {
    public String id;
    public String name;
    public String description;
    public String thumbnail;
    public String post_id;
    public String post_name;
    public String course_id;
    public String course_name;
    boolean purchased;
    int amount;
    /**
     * The adapter treats access 0 as a free course and then ignores amount and the discount
     * fields.
     */
    int access;
    /**
     * A dis_amount of 0 means no discount; otherwise the adapter shows amount minus dis_amount.
     */
    int dis_amount;
    int dis_percent;
    public String validity;


    public Crackit_HomeCourseItem(String id, String name, String description, String thumbnail, String post_id, String post_name, String course_id, String course_name, String validity, boolean purchased, int amount, int access, int dis_amount, int dis_percent) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.thumbnail = thumbnail;
        this.post_id = post_id;
        this.post_name = post_name;
        this.course_id = course_id;
        this.course_name = course_name;
        this.validity = validity;
        this.purchased = purchased;
        this.amount = amount;
        this.access = access;
        this.dis_amount = dis_amount;
        this.dis_percent = dis_percent;
    }
}
