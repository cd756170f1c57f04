/*
 * Plain holder for one slider entry. The constructor takes type third, before id and name, which
 * differs from the field declaration order.
 */
package com.cyverel.crackit.homes.slider;

public class Crackit_SliderItem {
    public String description, image, id, name;
    public int type;

    public Crackit_SliderItem(String description, String image, int type, String id, String name) {
        this.description = description;
        this.image = image;
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
