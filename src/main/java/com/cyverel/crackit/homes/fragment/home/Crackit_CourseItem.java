/*
 * Holds an item's id, name and image strings, set once by the constructor.
 */
package com.cyverel.crackit.homes.fragment.home;

public class Crackit_CourseItem {
    String id, name, image;

    public Crackit_CourseItem(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
