package com.brivolin.model;

/**
 * The feature object ("NoticeBoard", "SoundingBoard" or "Calendar") of a push notification's
 * additional data, read with Gson. The field name is the JSON key.
 */
public class GeneralNotificationModel {
    private String id;

    public String getId() {
        return id;
    }
}
