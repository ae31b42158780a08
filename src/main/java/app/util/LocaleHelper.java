/*
 * Stores the chosen language in the default shared preferences and applies it to a context's
 * configuration and to the JVM default locale. getSavedLanguage falls back to the device language
 * when nothing is saved. setLocale always saves before applying, so applySavedLocale rewrites the
 * same value. restartWithLocale applies a language, restarts on the login screen and ends the
 * process.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;

import app.core.MainApplication;

public class LocaleHelper {

    /**
     * After 300 ms on the main thread, the activity is finished and the login activity is started
     * without animation. The process then exits, which discards every static field, including
     * MainApplication's state.
     */
    public static void restartWithLocale(final Activity activity, final String lang) {
        LocaleHelper.setLocale(activity, lang);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(activity, LoginActivity_.class);
                activity.overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                activity.startActivity(intent);
                Runtime.getRuntime().exit(0);
            }
        }, 300);
    }
    /**
     * The comparison ignores case, so a saved "AR" also counts. It reads through
     * MainApplication.appContext, which must already be set.
     */
    public static boolean isArabic() {
        return getSavedLanguage(MainApplication.appContext).equalsIgnoreCase("ar");
    }

    public static boolean isEnglish() {
        return getSavedLanguage(MainApplication.appContext).equalsIgnoreCase("en");
    }

    public static String getSavedLanguage(Context context) {
        SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        // Without a saved value, the current default language is returned, for example "en" when
        // the default locale is English.
        return prefs.getString("Locale.Helper.Selected.Language", Locale.getDefault().getLanguage());
    }

    public static Context applySavedLocale(Context context) {
        return setLocale(context, getSavedLanguage(context));
    }

    public static void saveLanguage(Context context, String language) {
        SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        // apply writes to disk asynchronously, but the in-memory value can be read at once.
        editor.apply();
    }

    public static Context setLocale(Context context, String language) {
        saveLanguage(context, language);
        // From Android N a new context is returned, and callers must use it. Below N the existing
        // resources are updated and the same context comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return createLocalizedContext(context, language);
        return updateLocaleLegacy(context, language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context createLocalizedContext(Context context, String language) {
        Locale locale = new Locale(language);
        // Changes the JVM default locale for the whole process, not just for this context.
        Locale.setDefault(locale);
        // The configuration object from getResources is changed in place before being used for the
        // new context.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Context updateLocaleLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
