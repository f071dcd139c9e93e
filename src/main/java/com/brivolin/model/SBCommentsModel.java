package com.brivolin.model;

/**
 * A sounding board comment with its attachment file name.
 */
public class SBCommentsModel {
    private String attachment;

    public String getAttachment() {
        return attachment;
    }
}
