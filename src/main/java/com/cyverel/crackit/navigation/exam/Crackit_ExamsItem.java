/*
 * Holds one exam update as parsed from the server. Gson fills these fields by JSON key name, and
 * Crackit_ExamsAdapter reads them directly within the package; a type of 1 shows a play icon.
 */
package com.cyverel.crackit.navigation.exam;

public class Crackit_ExamsItem {

    String id, image, venue, date, description, url, title, up_date, no, mail;
    int type;

    public Crackit_ExamsItem(String id, String title, String image, String description, String venue, String date, String no, String mail, String up_date, String url, int type) {
        this.title = title;
        this.id = id;
        this.image = image;
        this.description = description;
        this.venue = venue;
        this.date = date;
        this.no = no;
        this.mail = mail;
        this.up_date = up_date;
        this.url = url;
        this.type = type;
    }
}
