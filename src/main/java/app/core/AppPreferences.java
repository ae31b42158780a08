package app.core;

import android.content.Context;

import r.a.a.b.b;
import r.a.a.b.c;
import r.a.a.b.d_2;
import r.a.a.b.f_2;
import r.a.a.b.g_2;

public final class AppPreferences extends f_2 {

    public AppPreferences(Context context) {
        super(context.getSharedPreferences(getPrefsName(context) + "_MyPrefs", Context.MODE_PRIVATE));
    }

    /**
     * Returns the class name of the context, without the package prefix when it lies inside the app package.
     */
    public static String getPrefsName(Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        int length = packageName.length();
        if (className.startsWith(packageName) && className.length() > length && className.charAt(length) == '.') {
            className = className.substring(length + 1);
        }
        return className;
    }

    public g_2 getDeviceSn() {
        return e("DEVICE_SN", "");
    }

    public g_2 getMacAddress() {
        return e("MAC_ADDRESS", "");
    }

    public g_2 getLiveLastItemUri() {
        return e("LiveLastItemURI", "");
    }

    public g_2 getDefaultPass() {
        return e("DefaultPass", "12345");
    }

    public b isLogin() {
        return a("ISLogin", false);
    }

    public b isVlcPlayer() {
        return a("ISVLCPlayer", false);
    }

    public c getTapShahedLastCategoryId() {
        return c("TapSHAHEDLastCategoryId", -1);
    }
    public d_2 getTotalStreams() {
        return d("total_streams", 0L);
    }
    public d_2 getTotalSeries() {
        return d("total_series", 0L);
    }
    public d_2 getTotalMovies() {
        return d("total_movies", 0L);
    }
    public c getTapKidsLastCategoryId() {
        return c("TapKidsLastCategoryId", -1);
    }

    public c getTapSeriesLastCategoryId() {
        return c("TapSeriesLastCategoryId", -1);
    }

    public c getTapMoveLastCategoryId() {
        return c("TapMoveLastCategoryId", -1);
    }

    public c getTapTOPSeriesLastCategoryId() {
        return c("TapTOPSeriesLastCategoryId", -1);
    }

    public c getTapTOPMoveLastCategoryId() {
        return c("TapTOPMoveLastCategoryId", -1);
    }

    public c getTapNetflixLastCategoryId() {
        return c("TapNETFLIXLastCategoryId", -1);
    }

    public c getTapLiveLastCategoryId() {
        return c("TapLiveLastCategoryId", -1);
    }

    public c getTapSeriesLastItemId() {
        return c("TapSeriesLastItemId", -1);
    }

    public c getTapMoveLastItemId() {
        return c("TapMoveLastItemId", -1);
    }

    public c getTapTOPSeriesLastItemId() {
        return c("TapTOPSeriesLastItemId", -1);
    }

    public c getTapShahidSeriesLastItemId() {
        return c("TapShahidSeriesLastItemId", -1);
    }

    public c getTapTOPMoveLastItemId() {
        return c("TapTOPMoveLastItemId", -1);
    }

    public c getTapKidsLastItemId() {
        return c("TapKidsLastItemId", -1);
    }

    public c getTapShahedLastItemId() {
        return c("TapSHAHEDLastItemId", -1);
    }

    public c getTapNetflixLastItemId() {
        return c("TapNETFLIXLastItemId", -1);
    }

    public c getTapLiveLastItemId() {
        return c("TapLiveLastItemId", -1);
    }

    public g_2 getUserDisplayName() {
        return e("UserDisplayName", "");
    }

    public g_2 getUserAccessToken() {
        return e("UserAccessToken", "");
    }

    public g_2 getUserLoginUser() {
        return e("UserLoginUser", "");
    }

    public g_2 getUserLoginPass() {
        return e("UserLoginPass", "");
    }

    public g_2 getUserLoginCode() {
        return e("UserLoginCode", "");
    }

    public g_2 getUserLoginData() {
        return e("UserLoginData", "");
    }

    public b isShowLoader() {
        return a("ShowLoader", false);
    }

    public g_2 getHashMapHistory() {
        return e("HashMapHistory", "");
    }

    public g_2 getHashMapPlayerHistory() {
        return e("HashMapPlayerHistory", "");
    }
}
