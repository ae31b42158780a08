/*
 * Exercises the AppUtils helpers and the history table directly, without activities: the XOR
 * request coding, form field checks, the string cache and matching key removal, device ids, stream
 * address templating, avatar lookup and row replacement in the history DAO. Only the
 * stream-address test signs in, and it does so partway through to show the unfilled and filled
 * forms.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.device.AppUtils;
import app.device.AppUtils.ValidationType;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.daoModel.HistoryDao;

/** The rules the jobs rest on: the request coding, form checks, the stored caches and ids, the local database. */
public class RulesTest extends AppTest {
    @Test
    public void requestCodingIsItsOwnInverseAndServerErrorsReadAsEmpty() {
        // Each character is XORed with the key character at the same index modulo the key length.
        String coded = AppUtils.xorStrings("{\"mode\":\"latest\"}", "KEY");
        assertEquals('{' ^ 'K', coded.charAt(0));
        // Index 3 of the JSON text is 'o', and 3 mod 3 is 0, so the key repeats and 'K' is used
        // again.
        assertEquals('o' ^ 'K', coded.charAt(3));
        assertEquals("{\"mode\":\"latest\"}", AppUtils.xorStrings(coded, "KEY"));
        // A decoded text starting with "Error" comes back as the empty string, so server error
        // answers read as empty.
        assertEquals("", AppUtils.xorStrings(AppUtils.xorStrings("Error: not authorized", "KEY"), "KEY"));
        // A null text, or an empty key, gives null rather than a coded string.
        assertNull(AppUtils.xorStrings(null, "KEY"));
        assertNull(AppUtils.xorStrings("text", ""));
    }

    @Test
    public void formFieldsAreChecked() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditText repeat = new EditText(RuntimeEnvironment.getApplication());
        // A field of blanks only counts as empty and gets the required_field error.
        field.setText("  ");
        assertFalse(AppUtils.validateField(field.getContext(), field, null, ValidationType.GENERAL));
        assertEquals(field.getContext().getString(R.string.required_field), field.getError().toString());
        field.setText("12345");
        // Passwords fail at five characters and pass at six.
        assertFalse(AppUtils.validateField(field.getContext(), field, null, ValidationType.pass));
        field.setText("123456");
        assertTrue(AppUtils.validateField(field.getContext(), field, null, ValidationType.pass));
        field.setText("+9705 9999999");
        assertFalse(AppUtils.validateField(field.getContext(), field, null, ValidationType.phone));
        repeat.setText("SECRET1");
        field.setText("secret1");
        // The confirmation is compared case-sensitively, so SECRET1 and secret1 do not match.
        assertFalse(AppUtils.validateField(field.getContext(), field, repeat, ValidationType.confirm_pass));
        field.setText("not an address");
        assertFalse(AppUtils.validateField(field.getContext(), field, null, ValidationType.email));
    }

    @Test
    public void storedAnswersAreFoundAndDroppedByKeyAndDeviceIdsStayStable() {
        AppUtils.putStringValue("CATEGORY_MOVIES", "[]");
        AppUtils.putStringValue("MOVIES_BY_CATEGORY11", "[]");
        AppUtils.putStringValue("LIVE_CHANNEL", "[]");
        assertTrue(AppUtils.isCached("LIVE_CHANNEL", false));
        // With the second argument true, the stored "[]" value does not count as cached.
        assertFalse(AppUtils.isCached("LIVE_CHANNEL", true));

        // Keys are dropped when they contain the text anywhere, so both MOVIES keys go and
        // LIVE_CHANNEL stays.
        AppUtils.removeMatchingKeys("MOVIES");
        assertFalse(AppUtils.isCached("CATEGORY_MOVIES", false));
        assertFalse(AppUtils.isCached("MOVIES_BY_CATEGORY11", false));
        assertTrue(AppUtils.isCached("LIVE_CHANNEL", false));

        // The stored UUID is non-blank and comes back unchanged on the second call, and the serial
        // number is likewise the same across calls.
        String uuid = AppUtils.getStoredUuid();
        assertFalse(uuid.trim().isEmpty());
        assertEquals(uuid, AppUtils.getStoredUuid());
        String serial = AppUtils.getSerialNumber(RuntimeEnvironment.getApplication());
        assertEquals(serial, AppUtils.getSerialNumber(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void streamAddressesGetTheAccountFilledIn() {
        // With no account stored, the {user} and {pass} placeholders are left as they are.
        assertEquals("http://host/live/{user}/{pass}/1.ts", AppUtils.buildStreamUrl("http://host/live/{user}/{pass}/1.ts")); // no account stored
        signIn();
        // After sign-in the placeholders become the account's code and password.
        assertEquals("http://host/live/1234567890/demo1234/1.ts", AppUtils.buildStreamUrl("http://host/live/{user}/{pass}/1.ts"));
        assertEquals(R.drawable.avatar_man, AppUtils.getAvatarDrawable("default"));
        // An unknown avatar name gives -1 instead of a drawable id.
        assertEquals(-1, AppUtils.getAvatarDrawable("unknown"));
    }

    @Test
    public void historyKeepsOneRowPerItem() {
        HistoryDao history = DatabaseHelper.getInstance().getHistoryDao();
        history.insert(new THistoryMovies(4, "Night Chase", 0L, "", "", -10));
        // A second insert with the same id 4 and type -10 replaces the first row, so one row
        // remains and it holds the later start time of 90000.
        history.insert(new THistoryMovies(4, "Night Chase", 90000L, "", "", -10));
        assertEquals(1, history.getAllTHistoryByType(-10).size());
        assertEquals(90000L, history.getAllTHistoryByType(-10).get(0).iStartTime);
    }
}
