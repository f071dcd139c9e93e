package com.brivolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivolin.util.AppConstants;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkativeParentAppTest {

    @Test
    public void startStoresBaseUrlThenTheThreeUrlsOnceFirebaseAnswers() {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        assertEquals("https://api-server.example/", prefs.get(AppConstants.BASE_URL));
        assertNull(prefs.get(AppConstants.LOGIN_BASE_URL));

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://api-server.example/", prefs.get(AppConstants.BASE_URL));
        assertEquals("https://auth-server.example/", prefs.get(AppConstants.LOGIN_BASE_URL));
        assertEquals("https://file-storage.example/upload/", prefs.get(AppConstants.DOWNLOAD_URL));
    }
}
