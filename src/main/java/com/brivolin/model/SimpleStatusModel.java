/*
 * Wraps the one integer Status of a server reply. It stays 0 until parsing sets it, and toString
 * shows it for logging.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Reply that carries only a status. Callers treat 1 as success.
 */
@JsonObject
public class SimpleStatusModel {
    @JsonField(name = "Status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SimpleStatusModel{" +
                "status=" + status +
                '}';
    }
}
