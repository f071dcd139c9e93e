package com.brivolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivolin.standin.AppServer;
import com.brivolin.util.AppConstants;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkativeParentAppTest {

    @Test
    public void startStoresBaseUrlThenTheConfigNodesUrlsOnEachChange() {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        assertEquals("https://api-server.example/", prefs.get(AppConstants.BASE_URL));
        assertNull(prefs.get(AppConstants.LOGIN_BASE_URL));

        AppServer server = AppRun.pointAtServer();

        assertEquals(server.baseUrl(), prefs.get(AppConstants.BASE_URL));
        assertEquals(server.baseUrl(), prefs.get(AppConstants.LOGIN_BASE_URL));
        // For example, a server address ending in "/" yields the download URL of that address plus
        // "upload/".
        assertEquals(server.baseUrl() + "upload/", prefs.get(AppConstants.DOWNLOAD_URL));
    }
}
