/*
 * Opens the settings screen as a signed-in user and drives its menu as a person would. choose
 * finds the menu row for an action and clicks it, and press taps a button on the latest
 * AlertDialog and idles the main looper so that its callbacks run. Tests then check what each menu
 * action changed: preferences, the user table, the clipboard, the started intent and the saved
 * locale.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.MainApplication;
import app.settings.menu.MenuItem;
import app.util.LocaleHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.TUser;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;
import ps.intro.MEGASTAROTT.modules.Settings.SettingsActivity_;

public class SettingsTest extends AppTest {
    /**
     * Signs in before building, so the screen's setup sees the account.
     */
    static SettingsActivity_ open() {
        signIn();
        return Robolectric.buildActivity(SettingsActivity_.class).setup().get();
    }

    /** Clicks the menu row of that action, as a person would. */
    static void choose(SettingsActivity_ settings, MenuItem.MenuAction action) {
        // The first row whose action matches is clicked once its view holder is bound; if no row
        // matches, an AssertionError names the missing action, so a menu change fails loudly.
        for (int i = 0; i < settings.items.size(); i++) {
            if (settings.items.get(i).getAction() == action) {
                // The loop index is copied into an effectively final local so that the waitFor
                // lambda can capture it.
                int position = i;
                waitFor(() -> settings.menuList.findViewHolderForAdapterPosition(position) != null);
                settings.menuList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.holder).performClick();
                return;
            }
        }
        throw new AssertionError(action + " not in the menu");
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Button handlers post work to the main looper, and idling runs it before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsShowTheAccountAndTheMenuForIt() {
        // A user row is inserted before the screen opens, so its data is there when the screen
        // reads it.
        DatabaseHelper.getInstance().getUserDao().insert(new TUser("1234567890", "", "", "demo", "12345", "default", 1));
        SettingsActivity_ settings = open();

        assertEquals("Expires on: 2030-12-31", settings.expiryText.getText().toString());
        // Both the item list and the adapter hold all ten menu entries.
        assertEquals(10, settings.items.size());
        assertEquals(10, settings.adapter.getData().size());
    }

    @Test
    public void playerTypeAndLoaderAreChosen() {
        SettingsActivity_ settings = open();
        choose(settings, MenuItem.MenuAction.PlayerType);
        // Clicking the VLC option saves the preference and closes the chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_vlc_player).performClick();
        assertTrue(MainApplication.prefs.isVlcPlayer().get());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        choose(settings, MenuItem.MenuAction.show_loader);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CANCEL).performClick();
        assertFalse(MainApplication.prefs.isShowLoader().get());
    }

    @Test
    public void lockPasswordChangesOnlyWithTheOldOneAndAMatchingConfirmation() {
        SettingsActivity_ settings = open();
        // Each attempt is old, new and confirmation: a wrong old password, then a mismatched
        // confirmation, then a valid change.
        String[][] attempts = {{"00000", "4321", "4321"}, {"12345", "4321", "9999"}, {"12345", "4321", "4321"}};
        for (String[] attempt : attempts) {
            choose(settings, MenuItem.MenuAction.lock_packages);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.etOldPass)).setText(attempt[0]);
            ((EditText) dialog.findViewById(R.id.etNewPass)).setText(attempt[1]);
            ((EditText) dialog.findViewById(R.id.etConfirmPass)).setText(attempt[2]);
            press(DialogInterface.BUTTON_POSITIVE);
            // The identity check picks the third attempt, the only one that changes the password
            // to 4321; the first two leave it at 12345.
            assertEquals(attempt == attempts[2] ? "4321" : "12345", MainApplication.prefs.getDefaultPass().get());
        }
    }

    @Test
    public void signOutForgetsTheAccountButKeepsTheDeviceId() {
        SettingsActivity_ settings = open();
        // The device id is set after sign-in so the test can show that sign-out keeps it.
        MainApplication.prefs.getMacAddress().put("device-1");
        DatabaseHelper.getInstance().getUserDao().insert(new TUser("1234567890", "", "", "demo", "12345", "default", 1));

        choose(settings, MenuItem.MenuAction.reset);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        Intent login = nextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        // Login opens in a new task, and the login code and every user row are cleared.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", MainApplication.prefs.getUserLoginCode().get());
        assertEquals("device-1", MainApplication.prefs.getMacAddress().get());
        assertTrue(DatabaseHelper.getInstance().getUserDao().getAllUser().isEmpty());
    }

    @Test
    public void activationCodeIsCopiedAndLanguageIsSaved() {
        SettingsActivity_ settings = open();
        choose(settings, MenuItem.MenuAction.activation_code);
        // The positive button copies the activation code to the clipboard.
        press(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GOOD_CODE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the app restarts in the chosen language a moment later; the choice is saved at once
        choose(settings, MenuItem.MenuAction.language);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_arabic).performClick();
        assertEquals("ar", LocaleHelper.getSavedLanguage(settings));
        // A freshly built login activity shows the Arabic label and a right-to-left layout, so the
        // saved language applies to screens created afterwards.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertEquals("الدخول بالرمز", ((Button) login.findViewById(R.id.btn_login_code)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.getWindow().getDecorView().getLayoutDirection());
    }
}
