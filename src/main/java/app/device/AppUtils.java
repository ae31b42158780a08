/*
 * Static helpers for an Android app: themed dialogs and a bottom sheet built with AppCompat
 * AlertDialog, form validation, network and keyboard checks, and device identity. Several helpers
 * persist through MainApplication.prefs. A string map and a long map are each kept as one Gson
 * JSON string and rewritten whole on every change. Login data is stored raw and read back with
 * Jackson to fill stream URLs. The device serial and id are worked out on first use and then
 * served from prefs once a value has been saved. Identity falls back step by step from the stored
 * value to system ids, and then to a MAC address or a value built from Build fields.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.stetho.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import ps.intro.MEGASTAROTT.model.LoginModel;

import app.core.MainApplication;

import app.ui.base.BaseItemView;

/**
 * Abstract and holding only static members, so callers use it through the class name; it keeps no
 * instance state, and all persistence goes through MainApplication.prefs.
 */
public abstract class AppUtils {

    /**
     * Selects the rule applied in validateField; only confirm_pass reads the second field.
     */
    public enum ValidationType { GENERAL, pass, phone, confirm_pass, email}

    /**
     * Builds a themed two-button dialog whose labels come from string resources. Any exception
     * while building or showing it is logged and swallowed, so the caller gets no signal that
     * nothing appeared.
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {

        try {

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context, R.style.Theme_AppCompat_Light_Dialog);
            alertDialogBuilder.setTitle(title);

            // set message
            alertDialogBuilder.setMessage(message);

            alertDialogBuilder.setNegativeButton(ps.intro.MEGASTAROTT.R.string.txt_cancel, negative)
                    .setPositiveButton(ps.intro.MEGASTAROTT.R.string.txt_ok, positive);

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Same flow as showConfirmDialog, but the button labels are supplied by the caller instead of
     * coming from resources.
     */
    public static void showCustomButtonDialog(Context context, String title, String message, String cancel, String ok, DialogInterface.OnClickListener positive,
                                        DialogInterface.OnClickListener negative) {
        try {

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context, R.style.Theme_AppCompat_Light_Dialog);
            alertDialogBuilder.setTitle(title);

            // set message
            alertDialogBuilder.setMessage(message);

            alertDialogBuilder.setNegativeButton(cancel, negative);
            alertDialogBuilder.setPositiveButton(ok, positive);

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Maps a stored avatar key to a drawable id. "man" and "default" share one image, and a null
     * key throws because a switch on a String dereferences it.
     */
    public static int getAvatarDrawable(String avatar) {
        switch (avatar) {
            case "add":
                return ps.intro.MEGASTAROTT.R.drawable.ic_add_black_24dp;
            case "man":
            case "default":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_man;
            case "woman":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_woman;
            case "kids":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_kids;
            case "avatar_4":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_caucasian;
            case "avatar_5":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_female;
            case "avatar_6":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_engineer;
            case "avatar_7":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_asian;
            case "avatar_8":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_african;
            case "avatar_9":
                return ps.intro.MEGASTAROTT.R.drawable.avatar_manager;
        }
        // Unknown keys land here, so callers must check for -1 before using the result as a
        // resource id.
        return -1;
    }

    /**
     * Parses the whole stored JSON map on every call just to read one entry; an absent key gives
     * null.
     */
    public static String getStoredString(String key) {
        return getStringCache().get(key);
    }

    /**
     * Builds a 15-character digit string: "35" followed by one digit per Build field, that field's
     * length mod 10, in the fixed order shown. A BOARD of length 12 contributes 2 and a MODEL of
     * length 7 contributes 7. Devices whose fields have the same lengths produce the same value.
     */
    public static String buildShortDeviceId() {
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        return m_szDevIDShort;
    }

    /**
     * Returns the first identifier available in this order: the value saved in prefs, then
     * ANDROID_ID on API 26 and later, otherwise Build.SERIAL. buildShortDeviceId is the fallback
     * when those are empty or "unknown". Whatever is chosen is saved, so later calls return it
     * straight from prefs.
     */
    public static String getSerialNumber(Context context) {
        String serial = MainApplication.prefs.getDeviceSn().get();
        if (!TextUtils.isEmpty(serial))
        {
            Log.i("SN From SP", serial);
            return serial;
        }else{
            if(Build.VERSION.SDK_INT >= 26){
                serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!TextUtils.isEmpty(serial)){
                    MainApplication.prefs.getDeviceSn().put(serial);
                    Log.i("SN frm secure",serial);
                    return serial;
                }else{
                    serial = buildShortDeviceId();
                    MainApplication.prefs.getDeviceSn().put(serial);
                    Log.i("SN frm getDeviceIDshort",serial);
                    return serial;
                }
            }else{
                serial = Build.SERIAL;
                // "unknown" is the platform's marker for an unavailable serial, so it is handled
                // the same as having no value.
                if (serial.equals("unknown")) {
                    serial = buildShortDeviceId();
                    MainApplication.prefs.getDeviceSn().put(serial);
                    Log.i("SN frm getDeviceIDshort",serial);
                    return serial;
                }else{
                    if (!TextUtils.isEmpty(serial)) {
                        MainApplication.prefs.getDeviceSn().put(serial);
                        Log.i("SN frm Build.SERIAL", serial);
                        return serial;
                    }

                }
            }
        }
        // Reached only below API 26 when Build.SERIAL is empty. This value is not saved, so the
        // next call tries again.
        return "NULL00000";
    }

    /**
     * Deserializes the string map stored as one JSON string; an empty stored string yields a fresh
     * empty map. Each call returns a new map object, so edits persist only through
     * saveStringCache.
     */
    public static HashMap<String, String> getStringCache() {
        final Gson gson = new Gson();

        String storedData = MainApplication.prefs.getHashMapHistory().get();

        if (storedData.isEmpty()) {
            return new HashMap<>();
        }

        return gson.fromJson(storedData, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * Same scheme as getStringCache, but for the separate map whose values are read as Long.
     */
    public static HashMap<String, Long> getLongCache() {
        final Gson gson = new Gson();

        String storedData = MainApplication.prefs.getHashMapPlayerHistory().get();

        if (storedData.isEmpty()) {
            return new HashMap<>();
        }

        return gson.fromJson(storedData, new TypeToken<HashMap<String, Long>>() {
        }.getType());
    }

    /**
     * Formats the hardware address of the interface named interfaceName, matched ignoring case, or
     * of the first interface listed when the name is null. Each byte becomes two uppercase hex
     * digits and a colon, and the last colon is dropped, so bytes 0x0A and 0xFF give "0A:FF". No
     * match, no hardware address, or any exception gives an empty string.
     */
    public static String getMacAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                // Returning here ends the search at the first matching interface, even when that
                // interface has no address.
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static LoginModel loadLoginModel(Class<LoginModel> type) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Returns null when the mapper throws JsonProcessingException, as it does for missing login data.
            return mapper.readValue(MainApplication.prefs.getUserLoginData().get(), type);
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    /**
     * Prefers eth0, but switches to wlan0 when eth0 has no address or reports the specific value
     * compared here. The eth0 lookup may run up to three times per call.
     */
    public static String getDefaultMacAddress() {

        String interfacename;

        if (getMacAddress("eth0").isEmpty() || getMacAddress("eth0").equals("02:03:05:07:34:2A")) {
            interfacename = "wlan0";
        } else {
            interfacename = "eth0";
        }

        return getMacAddress(interfacename);
    }

    /**
     * From API 30 (R) a fresh random UUID comes back on every call, so only getStoredUuid, which
     * saves the first result, keeps it stable. Older versions use the default MAC address instead.
     */
    public static String getDeviceUuid() {
        String uuid;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            uuid = UUID.randomUUID().toString();
        } else {
            uuid = getDefaultMacAddress();
        }

        return uuid;
    }

    /**
     * The prefs entry named for a MAC address holds whatever getDeviceUuid produced. A blank
     * stored value, including whitespace only, triggers generation and saving.
     */
    public static String getStoredUuid() {
        String uuid = MainApplication.prefs.getMacAddress().get();

        if (uuid.trim().length() == 0) {
            uuid = getDeviceUuid();
            MainApplication.prefs.getMacAddress().put(uuid);
        }

        return uuid;
    }


    /**
     * Fills the {user} and {pass} placeholders from the stored login: with user a and pass b,
     * "live/{user}/{pass}/7" becomes "live/a/b/7". Without login data the url comes back
     * unchanged, placeholders included.
     */
    public static String buildStreamUrl(String url) {
        Log.i("STREAM URL", "" + url);
        LoginModel loginModel = loadLoginModel(LoginModel.class);
        if (loginModel == null) {
            return url;
        }
        String user = loginModel.getUsername();
        String pass = loginModel.getPassword();
        url = url.replace("{user}", user).replace("{pass}", pass);
        return url;
    }

    /**
     * Needs the focused view's window token, so with no activity or no focused view nothing
     * happens.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * A true fetchLive forces a miss so the caller reloads; otherwise the result is whether the
     * stored string map holds the key.
     */
    public static boolean isCached(String key, boolean fetchLive) {

        if (fetchLive) {
            return false;
        }

        HashMap<String, String> cache = getStringCache();

        return cache.containsKey(key);
    }

    /**
     * True only when there is an active network that is both available and connected or
     * connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks et against the chosen rule; on failure it sets a localized error on et and returns
     * false, otherwise it returns true. Emptiness is tested on trimmed text but length on raw
     * text. So for pass, "  abcd" (length 6) passes while "abcde" fails, and phone needs exactly
     * 14 characters. passwordRepeat may be null for every rule except confirm_pass.
     */
    public static boolean validateField(Context context, EditText et, EditText passwordRepeat, ValidationType validationType) {
        switch (validationType) {
            case GENERAL:
                if (TextUtils.isEmpty(et.getText().toString().trim())) {
                    et.setError(context.getResources().getString(ps.intro.MEGASTAROTT.R.string.required_field));
                    return false;
                }
                break;

            case pass:
                if (TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().length() < 6) {
                    et.setError(context.getResources().getString(ps.intro.MEGASTAROTT.R.string.too_small));
                    return false;
                }
                break;

            case phone:
                if (TextUtils.isEmpty(et.getText().toString().trim()) || et.getText().length() != 14) {
                    et.setError(context.getResources().getString(ps.intro.MEGASTAROTT.R.string.add_correct_phone_num));
                    return false;
                }
                break;

            case confirm_pass:
                // The comparison is untrimmed and case-sensitive, so a trailing space makes the
                // two fields differ.
                if (!et.getText().toString().equals(passwordRepeat.getText().toString())) {
                    et.setError(context.getResources().getString(ps.intro.MEGASTAROTT.R.string.similar_pass));
                    return false;
                }
                break;

            case email:
                if (TextUtils.isEmpty(et.getText().toString().trim())
                        || !isValidEmail(et.getText())) {
                    et.setError(context.getResources().getString(ps.intro.MEGASTAROTT.R.string.correct_email));
                    return false;
                }
                break;
        }
        return true;
    }

    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        try {
            browserIntent.setData(Uri.parse(url));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW));
        }
        context.startActivity(browserIntent);
    }

    /**
     * Removes every string-cache entry whose key contains the text anywhere, so "movie" removes
     * both "movie_1" and "top_movie", then saves the map. Keys are gathered first and removed
     * after the loop, because removing them while iterating over keySet would throw
     * ConcurrentModificationException.
     */
    public static void removeMatchingKeys(String keyContainingText) {
        Set<String> matches = new HashSet<>();
        HashMap<String, String> objectCache = getStringCache();
        for (String key : objectCache.keySet()) {
            if (key.contains(keyContainingText)) {
                matches.add(key);
            }
        }

        objectCache.keySet().removeAll(matches);

        saveStringCache(objectCache);
    }

    /**
     * XORs each character of stringOne with the characters of stringTwo used in a cycle; for
     * lengths 5 and 2 the key indices run 0,1,0,1,0. Either argument null gives null. An empty
     * stringTwo with a non-empty stringOne makes the modulo throw, and the catch turns that into
     * null.
     */
    public static String xorStrings(String stringOne, String stringTwo) {
        if (stringOne == null || stringTwo == null) {
            return null;
        } else {
            try {
                // one holds the key (stringTwo) and two holds the data (stringOne), the reverse of
                // what the names suggest.
                char[] one = stringTwo.toCharArray();
                char[] two = stringOne.toCharArray();

                // the result has the length of stringOne, stringTwo is repeated as the key
                int onlen = two.length;
                int twolen = one.length;
                char[] ret = new char[onlen];
                for (int c = 0; c < onlen; c++) {
                    ret[c] = (char) (two[c] ^ one[c % twolen]);
                }
                String xordsring = new String(ret);
                if (xordsring.contains("Error:")) {
                    return "";
                }
                if (stringOne.contains("Error:")) {
                    return "";
                }
                return new String(ret);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Serializes any object with Gson into the string-map slot; pass a map with String values so
     * getStringCache can read it back.
     */
    public static void saveStringCache(Object data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        MainApplication.prefs.getHashMapHistory().put(json);
    }

    /**
     * Counterpart of saveStringCache for the long-valued map that getLongCache reads.
     */
    public static void saveLongCache(Object data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        MainApplication.prefs.getHashMapPlayerHistory().put(json);
    }

    /**
     * Stores the login JSON as given; loadLoginModel and buildStreamUrl parse it later.
     */
    public static void saveLoginData(String loginData) {
        MainApplication.prefs.getUserLoginData().put(loginData);
    }

    /**
     * Read-modify-write of the whole map: each call parses and rewrites the full JSON, replacing
     * any existing value for key.
     */
    public static void putStringValue(String key, String value) {
        HashMap<String, String> objectCache = getStringCache();
        objectCache.put(key, value);
        saveStringCache(objectCache);
    }

    /**
     * Shows a titled dialog around a view supplied by the caller; errors are logged and swallowed,
     * as in the other dialog helpers.
     */
    public static void showViewDialog(Context context, String title, String message, String cancel, String ok, View view, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        try {

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context, R.style.Theme_AppCompat_Light_Dialog);
            alertDialogBuilder.setTitle(title);


            alertDialogBuilder.setView(view);
            alertDialogBuilder.setPositiveButton(ok, positive);
            alertDialogBuilder.setNegativeButton(cancel, negative);


            // show it
            alertDialogBuilder.show();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Shows v in a sheet-styled dialog and returns that dialog. dismissible controls both
     * cancelling with the back button and cancelling with an outside touch. The window background
     * is made transparent so only v's own drawing shows.
     */
    public static AlertDialog showBottomSheet(Context context, BaseItemView v, boolean stretch, boolean dismissible) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context, ps.intro.MEGASTAROTT.R.style.MaterialDialogSheet);
        alertDialogBuilder.setView(v);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        // Dismissal follows the dismissible flag
        alertDialog.setCancelable(dismissible);
        alertDialog.setCanceledOnTouchOutside(dismissible);

        // Transparent window background
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With stretch set, the window fills the screen and is anchored to the bottom; otherwise
        // the theme's size applies.
        if (stretch) {
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        // show it
        alertDialog.show();

        // v receives the dialog only after it has been shown.
        v.attachTo(alertDialog);
        return alertDialog;
    }
}
