package com.brivolin.model;

/**
 * Version node read from Firebase. Firebase maps it by bean properties, so the getters and
 * setters name the keys "version", "is_force_update" and "message"; the fields carry the same
 * names.
 */
public class VersionControlModel {
    private int version;
    private boolean is_force_update;
    private String message;

    public VersionControlModel() {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean getIs_force_update() {
        return is_force_update;
    }

    public void setIs_force_update(boolean is_force_update) {
        this.is_force_update = is_force_update;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
