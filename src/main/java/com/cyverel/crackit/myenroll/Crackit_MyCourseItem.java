/*
 * Plain data holder for one enrolled entry, filled by Gson from the server's JSON by field name,
 * so each field name must match its JSON key. The adapter reads layout to choose between subject
 * and course rows, and course_id to choose the "1" branch; ids stay strings and are compared as
 * text.
 */
package com.cyverel.crackit.myenroll;

public class Crackit_MyCourseItem {
    /**
     * Compared with "1" as a string to pick course_name over post_name and GateSub over Subjects.
     */
    public String course_id;
    public String course_name;
    public String post_id;
    public String post_name;
    public String dept_id;
    public String dept_name;
    public String subject_id;
    public String material_id;
    public String name;
    public String description;
    public String thumbnail;
    public String url;
    public String video;
    public String pdf;
    public String testseries;
    /**
     * Kept as text and passed on unchanged as the "chapter" extra.
     */
    public String chapters;
    public boolean purchased;
    public int type;
    /**
     * The value 1 marks a subject row; any other value is treated as a course.
     */
    public int layout;
    public int amount;
    public int access;

    public Crackit_MyCourseItem(String course_id,String course_name,String post_id,String post_name,
                                String dept_id,String dept_name,String subject_id,
                                String material_id, String name, String description,
                                String thumbnail, String url, String video, String pdf,
                                String testseries, String chapters, boolean purchased, int type, int layout,
                                int amount, int access) {
        this.course_id = course_id;
        this.course_name = course_name;
        this.post_id = post_id;
        this.post_name = post_name;
        this.dept_id = dept_id;
        this.dept_name = dept_name;
        this.subject_id = subject_id;
        this.material_id = material_id;
        this.name = name;
        this.description = description;
        this.thumbnail = thumbnail;
        this.url = url;
        this.video = video;
        this.pdf = pdf;
        this.testseries = testseries;
        this.chapters = chapters;
        this.purchased = purchased;
        this.type = type;
        this.layout = layout;
        this.amount = amount;
        this.access = access;
    }

}
