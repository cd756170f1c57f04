/*
 * Holds one department row as Gson fills it from the getDepts response, by field name. The adapter
 * reads the package-private fields directly. access 0 marks a free department, and amount,
 * dis_amount and dis_percent are whole numbers used for display and arithmetic.
 */
package com.cyverel.crackit.homes.fragment.home.depart;

public class Crackit_DepartmentItem {
    String deptId, course, post, deptName, thumbnail, deptDesc, validity;
    boolean purchased;
    int amount, access, dis_amount, dis_percent;

    public Crackit_DepartmentItem(String deptId, String course, String post, String deptName, String thumbnail, String deptDesc, String validity, boolean purchased, int amount, int access, int dis_amount, int dis_percent) {
        this.deptId = deptId;
        this.course = course;
        this.post = post;
        this.deptName = deptName;
        this.thumbnail = thumbnail;
        this.deptDesc = deptDesc;
        this.validity = validity;
        this.purchased = purchased;
        this.amount = amount;
        this.access = access;
        this.dis_amount = dis_amount;
        this.dis_percent = dis_percent;
    }
}
