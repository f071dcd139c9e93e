package com.onesignal;

/**
 * Plays OneSignal's answer to this device's registration, which cannot reach OneSignal's servers in
 * a test: the player id is stored and the subscription state takes it, the first two steps of
 * OneSignal.updateUserIdDependents (its later steps need libraries that are not served). OneSignal
 * must have been started.
 */
public final class OneSignalDevice {

    private OneSignalDevice() {
    }

    /** null forgets the id again. */
    public static void registered(String playerId) {
        OneSignal.saveUserId(playerId);
        OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().setUserId(playerId);
    }
}
