/*
 * Holds one department entry, filled by Gson in Crackit_GateDept, so the server's JSON keys must
 * match these field names. Crackit_DeptAdapter reads the fields directly to render price, discount
 * and access state.
 */
package com.cyverel.crackit.gate.dept;

public class Crackit_DeptItm {
    String deptId;
    String courseID;
    String deptName, deptThumbnail, deptDesc, validity;
    boolean purchased;
    int amount, access, dis_amount, dis_percent;

    public Crackit_DeptItm(String deptId, String courseID, String deptName, String deptThumbnail, String deptDesc, String validity, boolean purchased, int amount, int access, int dis_amount, int dis_percent) {
        this.deptId = deptId;
        this.courseID = courseID;
        this.deptName = deptName;
        this.deptThumbnail = deptThumbnail;
        this.deptDesc = deptDesc;
        this.validity = validity;
        this.purchased = purchased;
        this.amount = amount;
        this.access = access;
        this.dis_amount = dis_amount;
        this.dis_percent = dis_percent;
    }
}
