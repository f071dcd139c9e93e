/*
 * Holds one text value, bound to the JSON key "FeedBack".
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Feedback request body.
 */
@JsonObject
public class FeedBackModel {
    @JsonField(name = "FeedBack")
    private String feedBack;

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }
}
