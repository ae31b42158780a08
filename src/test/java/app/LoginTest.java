package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MainApplication;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void applicationStartsAndLauncherShowsTheForm() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();

        // MainApplication_.onCreate ran: prefs made, the loader setting switched on, the database open.
        assertTrue(MainApplication.prefs.isShowLoader().get());
        assertEquals(0, ps.intro.MEGASTAROTT.helper.database.DatabaseHelper.getInstance().getUserDao().getAllUser().size());
        assertEquals(View.VISIBLE, activity.codeField.getVisibility());
        assertEquals(View.VISIBLE, activity.userField.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_login_code).getVisibility());
    }
}
