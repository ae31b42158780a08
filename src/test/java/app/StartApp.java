package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.pedant.SweetAlert.SweetAlertDialog;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;

/**
 * The start command's host (README): runs the backend stand-in and the launcher screen under
 * Robolectric, enters the demo code and prints the launcher's fields and the answer. Nothing marks
 * the account paid here, so the answer is the stand-in's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The base URL is set before the activity is
        // built so the app reads it.
        Backend backend = Backend.start(0);
        System.setProperty("api.base.url", backend.baseUrl());
        try {
            LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
            System.out.println("Login screen:");
            print(login.getWindow().getDecorView());
            login.codeField.setText("1234567890");
            login.findViewById(R.id.btn_login_code).performClick();
            // Up to 1000 rounds of 10 ms looper time, about 10 s in all. The real sleep gives the
            // backend thread time to answer.
            for (int i = 0; i < 1000 && !answered(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            System.out.println("Answer: " + (answered() ? ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText() : "none"));
        } finally {
            // Stops the backend even when a step above throws.
            backend.stop();
        }
    }

    // the alert that the answer brings, not the loading dialog
    static boolean answered() {
        // The latest dialog may still be the progress one, which is not the answer.
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() != SweetAlertDialog.PROGRESS_TYPE;
    }

    static void print(android.view.View view) {
        // Only shown text views are printed. An empty one prints its hint in brackets.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // Walks the children depth-first in their order, so the output follows the layout.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
