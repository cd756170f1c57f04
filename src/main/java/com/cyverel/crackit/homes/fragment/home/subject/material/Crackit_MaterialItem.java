/*
 * Holds one material entry, filled by Gson from the server's JSON keys matching these field names.
 */
package com.cyverel.crackit.homes.fragment.home.subject.material;

public class Crackit_MaterialItem {

    String id, name, type, url, thumbnail, access;

    public Crackit_MaterialItem(String id, String name, String type, String url, String thumbnail, String access){
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
        this.thumbnail = thumbnail;
        this.access = access;
    }
}
