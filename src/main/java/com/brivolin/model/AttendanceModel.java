package com.brivolin.model;

/**
 * One attendance entry: when it was taken, the code ("0" absent, "1" present) and the teacher's
 * comment.
 */
public class AttendanceModel {
    private String takenOn;
    private String isPresent;
    private String message;

    public AttendanceModel(String takenOn, String isPresent, String message) {
        this.takenOn = takenOn;
        this.isPresent = isPresent;
        this.message = message;
    }

    public String getTakenOn() {
        return takenOn;
    }

    public String getIsPresent() {
        return isPresent;
    }

    public String getMessage() {
        return message;
    }
}
