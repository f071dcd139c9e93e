/*
 * Callback interface that delivers one received message string to its implementer.
 */
package com.brivolin.interfaces;

public interface SmsListener {
    void messageReceived(String message);
}
