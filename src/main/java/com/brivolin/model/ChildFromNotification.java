package com.brivolin.model;

/**
 * The "child" object of a push notification's additional data, read with Gson. The field name is
 * the JSON key.
 */
public class ChildFromNotification {
    private String childId;

    public String getChildId() {
        return childId;
    }
}
