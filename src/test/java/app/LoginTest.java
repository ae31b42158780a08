/*
 * Covers the login screen under Robolectric, each test starting from an empty database. The tests
 * check the first launch, login by code and by account with the profile each one saves, a refused
 * account, and a password rejected before any request. The last test checks the password popup
 * shown when a profile is already saved. Success is judged by the started HomeActivity_ intent,
 * the prefs written and the stored profiles.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.core.MainApplication;
import cn.pedant.SweetAlert.SweetAlertDialog;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.LoginModel;
import ps.intro.MEGASTAROTT.model.TUser;
import ps.intro.MEGASTAROTT.modules.Home.HomeActivity_;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;

public class LoginTest extends AppTest {
    @Test
    public void applicationStartsAndLauncherShowsTheForm() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();

        // MainApplication_.onCreate ran: prefs made, the loader setting switched on, the database open.
        assertTrue(MainApplication.prefs.isShowLoader().get());
        // With no saved profile, the form shows and no popup opens, unlike the last test.
        assertEquals(0, DatabaseHelper.getInstance().getUserDao().getAllUser().size());
        assertTrue(activity.codeField.isShown());
        assertTrue(activity.userField.isShown());
        assertTrue(activity.findViewById(R.id.btn_login_code).isShown());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void loginByCodeSavesTheAccountAsAProfileAndOpensHome() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        activity.codeField.setText(GOOD_CODE);
        activity.findViewById(R.id.btn_login_code).performClick();

        Intent home = nextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        // Home receives the parsed login answer, carrying status 100 from the backend.
        assertEquals(100, ((LoginModel) home.getSerializableExtra("loginModel")).getStatus());
        assertEquals(GOOD_CODE, MainApplication.prefs.getUserLoginCode().get());
        assertEquals("demo-token-7f3a", MainApplication.prefs.getUserAccessToken().get());
        TUser profile = DatabaseHelper.getInstance().getUserDao().getAllUser().get(0);
        assertEquals(GOOD_CODE, profile.code);
        assertEquals(GOOD_CODE, profile.password); // the secret typed at this login guards the profile
        // A code login saves its profile with type 1.
        assertEquals(1, profile.getType());
        // The login screen finishes once home is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginByAccountGuardsTheProfileWithTheAccountsPassword() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        activity.userField.setText("demo");
        activity.passField.setText("demo1234");
        activity.findViewById(R.id.btn_login_account).performClick();

        assertEquals(HomeActivity_.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("demo", MainApplication.prefs.getUserLoginUser().get());
        // The saved profile holds the account password typed here.
        assertEquals("demo1234", DatabaseHelper.getInstance().getUserDao().getAllUser().get(0).password);
    }

    @Test
    public void refusedAccountShowsTheServersMessageAndStays() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        activity.userField.setText("old");
        activity.passField.setText("old12345");
        activity.findViewById(R.id.btn_login_account).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Your subscription has expired".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText()));
        // A refused account keeps the form open, leaves the token empty and saves no profile.
        assertFalse(activity.isFinishing());
        assertEquals("", MainApplication.prefs.getUserAccessToken().get());
        assertTrue(DatabaseHelper.getInstance().getUserDao().getAllUser().isEmpty());
    }

    @Test
    public void shortPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        activity.userField.setText("demo");
        activity.passField.setText("demo");
        activity.findViewById(R.id.btn_login_account).performClick();

        // The four-character password is rejected on the field itself, and the absence of any
        // dialog shows the check ran before a request.
        assertEquals(activity.getString(R.string.too_small), activity.passField.getError().toString());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void savedProfileAsksItsPasswordThenLogsInWithItsAccount() {
        // A profile already in the database makes the login screen open a password popup at start.
        DatabaseHelper.getInstance().getUserDao().insert(new TUser(GOOD_CODE, "", "", "demo", "12345", "default", 1));
        Robolectric.buildActivity(LoginActivity_.class).setup();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        EditText password = popup.findViewById(R.id.etxt_login_password);

        password.setText("00000");
        popup.findViewById(R.id.btn_login).performClick();
        // A wrong password sets an error on the field and leaves the popup open.
        assertEquals(popup.getContext().getString(R.string.txt_wrong_password), password.getError().toString());
        assertTrue(popup.isShowing());

        password.setText("12345");
        popup.findViewById(R.id.btn_login).performClick();
        assertFalse(popup.isShowing());
        assertEquals(HomeActivity_.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Logging in through the saved profile doesn't add a second one.
        assertEquals(1, DatabaseHelper.getInstance().getUserDao().getAllUser().size());
    }
}
