/*
 * Holds process-wide static state: the preferences, the application context, the current activity
 * and the version name. When the process starts, it sets up fonts, image loading, the HTTP client
 * and the database map. The saved language is applied to the base context in attachBaseContext,
 * which runs before onCreate.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;

import app.base.BaseActivity;
import app.util.FrescoSetup;
import app.util.LocaleHelper;
import app.util.RetrofitClient;
import app.util.TypefaceHelper;

public class MainApplication extends Application {
    public static AppPreferences prefs;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static BaseActivity currentUser;
    public static String appVersion = "";

    public static void showToast(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static BaseActivity getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(BaseActivity currentUser) {
        MainApplication.currentUser = currentUser;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first because RetrofitClient.getRetrofit reads appContext for its cache
        // directory.
        appContext = this;
        new TypefaceHelper(this).applyFonts();
        FrescoSetup.initialize(this);
        RetrofitClient.getRetrofit();
        DatabaseHelper.getInstance().initDaoMap();
        try {
            PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // appVersion stays the empty string if the package lookup fails.
            appVersion = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MainApplication.prefs.isShowLoader().put(Boolean.TRUE);
    }
}
