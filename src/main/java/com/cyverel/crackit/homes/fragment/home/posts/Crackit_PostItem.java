/*
 * Holds one post as Gson fills it from the getPosts response, by field name; the adapter reads its
 * fields directly.
 */
package com.cyverel.crackit.homes.fragment.home.posts;

public class Crackit_PostItem {
    String postId, postName, courseId, thumbnail;

    public Crackit_PostItem(String postId, String postName, String courseId, String thumbnail) {
        this.postId = postId;
        this.postName = postName;
        this.courseId = courseId;
        this.thumbnail = thumbnail;
    }
}
