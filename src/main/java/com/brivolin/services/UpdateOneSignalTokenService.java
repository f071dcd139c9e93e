package com.brivolin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by DashBoardActivity after the profile is loaded. It has no work of its own yet and
 * stops at once.
 */
public class UpdateOneSignalTokenService extends Service {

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
