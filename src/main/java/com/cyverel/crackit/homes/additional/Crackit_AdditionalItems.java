/*
 * Holds one entry's id, name and category strings, set once by the constructor.
 */
package com.cyverel.crackit.homes.additional;

public class Crackit_AdditionalItems {
    String id, name, category;

    public Crackit_AdditionalItems(String id, String name, String category) {
        this.id = id;
        this.name = name;
        this.category = category;
    }
}
