/*
 * Holds one report row as strings: the material id and name, the score, the maximum marks and the
 * completion time, all shown as given without parsing.
 */
package com.cyverel.crackit.report.r;

public class Crackit_ReportItem {
    String material_id, material_name, total, total_marks, exam_completed;

    public Crackit_ReportItem(String material_id, String material_name, String total, String total_marks, String exam_completed) {
        this.material_id = material_id;
        this.material_name = material_name;
        this.total = total;
        this.total_marks = total_marks;
        this.exam_completed = exam_completed;
    }
}
