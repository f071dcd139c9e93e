package com.brivolin.activity;

import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.brivolin.AppRun;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/** Brings a test to the tab screen of one child: signed in, dashboard data stored, the child's card tapped. */
final class TabRun {

    private TabRun() {
    }

    private static Path storage;

    /**
     * A phone's shared storage, mounted, with its public folders (Download, Documents) inside it as
     * on a device. One folder for the whole run, since the app keeps its download folders in static
     * fields; FileProvider forgets the roots it cached for an earlier test's folder.
     */
    static void phoneStorage() {
        try {
            if (storage == null) {
                storage = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "phone-storage");
            }
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static TabMenuActivity openTab(String childId) {
        phoneStorage();
        return AppRun.start(AppRun.pickChild(AppRun.signIn(), childId));
    }
}
