package com.brivolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolin.activity.MobileAuthentication;
import com.brivolin.activity.SplashScreenActivity;
import com.brivolin.standin.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The app's start, as a phone would run it: the server stand-in, then SplashScreenActivity from the
 * launcher, the permissions allowed as a user would, the splash's timer, and the screen that comes
 * up, printed with its visible texts and drawn to target/screens. With -Dphone=NUMBER it signs in
 * through the real screens, reading the one-time code from the server's log as a user reads the
 * SMS. Left out of the default test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppRun.pointAtServer();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().visible().get();
        AppRun.idle();
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            AppRun.allowPermissions(splash);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity screen = AppRun.next(splash);

        String phone = System.getProperty("phone", "");
        if (!phone.isEmpty()) {
            show(screen);
            screen = signIn(server, screen, phone);
        }
        settle();
        show(screen);
    }

    private static Activity signIn(AppServer server, Activity welcome, String phone) {
        welcome.findViewById(R.id.btn_skip).performClick();
        MobileAuthentication auth = AppRun.next(welcome);
        TextView code = (TextView) auth.findViewById(R.id.tv_country_code);
        if (!phone.startsWith(code.getText().toString())) {
            code.performClick();
            AppRun.idle();
            DialogFragment picker = (DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
            ListView list = (ListView) picker.getView().findViewById(R.id.country_picker_listview);
            for (int i = 0; i < list.getCount(); i++) {
                String row = list.getItemAtPosition(i).toString();
                String dial = row.substring(row.lastIndexOf('(') + 1, row.length() - 1);
                if (phone.startsWith(dial)) {
                    list.performItemClick(list.getChildAt(i), i, i);
                    break;
                }
            }
            AppRun.idle();
        }
        ((EditText) auth.findViewById(R.id.et_phone_number)).setText(phone.substring(code.getText().length()));
        auth.findViewById(R.id.btn_MobileValidate).performClick();
        AppRun.waitUntil(() -> AppRun.dialogText() != null
                || auth.findViewById(R.id.otp_layout).getVisibility() == android.view.View.VISIBLE);
        if (AppRun.dialogText() != null) {
            return auth;
        }
        ((EditText) auth.findViewById(R.id.otpView)).setText(AppRun.smsCode(server, phone));
        auth.findViewById(R.id.btn_continue).performClick();
        Intent[] started = new Intent[1];
        AppRun.waitUntil(() -> AppRun.dialogText() != null || (started[0] = AppRun.nextIntent(auth)) != null);
        return started[0] == null ? auth : AppRun.start(started[0]);
    }

    /** Gives the screen's own requests a moment to come back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            AppRun.idle();
        }
    }

    private static void show(Activity screen) throws Exception {
        File png = AppRun.screenshot(screen, screen.getClass().getSimpleName());
        System.out.println("=== Screen: " + screen.getClass().getName());
        System.out.print(AppRun.texts(screen.getWindow().getDecorView()));
        if (AppRun.dialogText() != null) {
            System.out.println("--- dialog:");
            System.out.print(AppRun.dialogText());
        }
        System.out.println("=== Picture: " + png.getAbsolutePath());
    }
}
