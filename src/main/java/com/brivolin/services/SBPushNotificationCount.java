package com.brivolin.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.SoundingBoardService;
import com.brivolin.model.SBPushNotificatoinCountModel;
import com.brivolin.util.Commons;

import java.io.IOException;

import retrofit2.Response;

/**
 * Fetches a child's unread sounding board count from the server, stores it in
 * Commons.childSBCount and reports it to the SBCount that asked for it, on the main thread.
 */
public class SBPushNotificationCount extends IntentService {

    private static final String SESSION_TOKEN = "sessionToken";
    private static final String CHILD_ID = "childId";
    /**
     * The caller of the latest getSBCountByMessageId; it receives the result.
     */
    private static SBCount sbCount;

    public interface SBCount {
        void SBPushNotificationCount(int count, String childId);
    }

    public SBPushNotificationCount() {
        super("SBPushNotificationCount");
    }

    /**
     * Returns the Intent that starts this service for one child. ctx must implement SBCount.
     */
    public static Intent getSBCountByMessageId(Context ctx, String sessionToken, String childId) {
        sbCount = (SBCount) ctx;
        Intent intent = new Intent(ctx, SBPushNotificationCount.class);
        intent.putExtra(SESSION_TOKEN, sessionToken);
        intent.putExtra(CHILD_ID, childId);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String sessionToken = intent.getStringExtra(SESSION_TOKEN);
        final String childId = intent.getStringExtra(CHILD_ID);
        try {
            Response<SBPushNotificatoinCountModel> response = TalkativeParentApp.getRetrofit()
                    .create(SoundingBoardService.class).getSBPushNotificationCount(sessionToken, childId).execute();
            if (response.isSuccessful() && response.body() != null) {
                final int count = response.body().getSbCount();
                Commons.childSBCount.put(childId, count);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sbCount.SBPushNotificationCount(count, childId);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
