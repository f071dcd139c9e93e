package com.brivolin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.data.network.response.GeneralResponse;
import com.brivolin.model.SaveDeviceIdModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.SharedPrefsHelper;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started by DashBoardActivity after the parent's profile is saved. It stores this device's
 * OneSignal player id as the OneSignal token the Application reads, and registers it for the
 * signed-in parent with POST api/AppUser/PostAppUserDevicev2, so that the school's pushes reach
 * this device. Until OneSignal has registered the device the id is null; nothing is sent then,
 * and the next dashboard load tries again.
 */
public class UpdateOneSignalTokenService extends Service {

    private static final String TAG = "UpdateOneSignalToken";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        String userPlayerId = status != null ? status.getSubscriptionStatus().getUserId() : null;
        if (userPlayerId == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance();
        sharedPrefsHelper.save(AppConstants.ONE_SIGNAL_TOKEN, userPlayerId);

        SaveDeviceIdModel saveDeviceIdModel = new SaveDeviceIdModel();
        saveDeviceIdModel.setDeviceId(userPlayerId);
        String sessionToken = sharedPrefsHelper.get("session_token", "");
        TalkativeParentApp.getRetrofit().create(DashBoardService.class)
                .saveDeiceId(sessionToken, saveDeviceIdModel)
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        Log.d(TAG, "onResponse: " + response.code());
                        stopSelf(startId);
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        Log.d(TAG, "onFailure: " + t.getMessage());
                        stopSelf(startId);
                    }
                });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
