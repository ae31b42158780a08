package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import backend.Backend;
import ps.intro.MEGASTAROTT.modules.Home.HomeActivity_;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;

/**
 * The start command's host (README): runs the backend stand-in and the launcher screen under
 * Robolectric, logs in with the stand-in's good account and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty("api.base.url", backend.baseUrl());
        try {
            LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
            System.out.println("Login screen: " + login.codeField.getHint() + " | " + login.userField.getHint() + " | " + login.passField.getHint());
            login.codeField.setText("1234567890");
            login.findViewById(ps.intro.MEGASTAROTT.R.id.btn_login_code).performClick();
            ShadowApplication app = shadowOf(login.getApplication());
            for (int i = 0; i < 500 && app.peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, app.getNextStartedActivity()).setup().get();
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            System.out.println("Home screen:");
            print(home.getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    static void print(android.view.View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
