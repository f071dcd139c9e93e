package com.brivolin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by TabMenuActivity with no extras. Nothing in the app hands it work or reads a result
 * from it (pushes are handled by the OneSignal handlers in TalkativeParentApp), so it is the
 * shortest started service: it stops at once.
 */
public class PushNotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
