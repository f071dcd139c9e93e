package com.brivolin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by TabMenuActivity. It has no work of its own and stops at once.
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
