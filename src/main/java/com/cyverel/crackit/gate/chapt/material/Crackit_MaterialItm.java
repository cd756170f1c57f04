/*
 * Holds one study-material entry. Crackit_MaterialAdapter uses type to pick the icon and
 * destination, purchased and access to decide whether a tap opens it, and the id, url, course and
 * subject fields to fill the launch extras.
 */
package com.cyverel.crackit.gate.chapt.material;

public class Crackit_MaterialItm {

    String id, name, type, url, course_id, subject_id, dept_id, description, chapter_id;
    int access, amount, total_time;
    boolean purchased;

    public Crackit_MaterialItm(String id, String name, String type, String url, String course_id, String subject_id, String dept_id, String description, String chapter_id, int access, int amount, int total_time, boolean purchased) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
        this.course_id = course_id;
        this.subject_id = subject_id;
        this.dept_id = dept_id;
        this.description = description;
        this.chapter_id = chapter_id;
        this.access = access;
        this.amount = amount;
        this.total_time = total_time;
        this.purchased = purchased;
    }
}
