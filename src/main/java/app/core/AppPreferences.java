/*
 * Wraps one private SharedPreferences file in typed accessors. Each accessor pairs a fixed key
 * with a default, and the default is returned until a value has been put. The file name is the
 * context's class name, shortened by getPrefsName, plus "_MyPrefs". The constructor must therefore
 * be given a context of the same class each time, or it opens a different file. Getters build a
 * new field wrapper on each call, and reads and writes go through the returned wrapper's get and
 * put.
 */
package app.core;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferences extends SharedPreferencesHelper {

    /**
     * Example: with package com.foo and a context of class com.foo.MainApplication, the file name
     * is MainApplication_MyPrefs.
     */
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
        // The prefix is stripped only when the package name is followed by a dot, so com.foo.Bar
        // becomes Bar while com.foobar.Bar stays whole. The length check keeps charAt inside the
        // string when the class name equals the package name.
        if (className.startsWith(packageName) && className.length() > length && className.charAt(length) == '.') {
            className = className.substring(length + 1);
        }
        return className;
    }

    /**
     * Keys are stored exactly as written, mixed case included. Renaming a key leaves the old value
     * behind, and the getter falls back to its default.
     */
    public StringPrefField getDeviceSn() {
        return stringField("DEVICE_SN", "");
    }

    public StringPrefField getMacAddress() {
        return stringField("MAC_ADDRESS", "");
    }

    public StringPrefField getLiveLastItemUri() {
        return stringField("LiveLastItemURI", "");
    }

    public StringPrefField getDefaultPass() {
        return stringField("DefaultPass", "12345");
    }

    public BooleanPrefField isLogin() {
        return booleanField("ISLogin", false);
    }

    public BooleanPrefField isVlcPlayer() {
        return booleanField("ISVLCPlayer", false);
    }

    /**
     * Each last-category and last-item id reads as -1 until a value is put for that key.
     */
    public IntPrefField getTapShahedLastCategoryId() {
        return intField("TapSHAHEDLastCategoryId", -1);
    }
    /**
     * Counts are kept as longs and read as 0 until set.
     */
    public LongPrefField getTotalStreams() {
        return longField("total_streams", 0L);
    }
    public LongPrefField getTotalSeries() {
        return longField("total_series", 0L);
    }
    public LongPrefField getTotalMovies() {
        return longField("total_movies", 0L);
    }
    public IntPrefField getTapKidsLastCategoryId() {
        return intField("TapKidsLastCategoryId", -1);
    }

    public IntPrefField getTapSeriesLastCategoryId() {
        return intField("TapSeriesLastCategoryId", -1);
    }

    public IntPrefField getTapMoveLastCategoryId() {
        return intField("TapMoveLastCategoryId", -1);
    }

    public IntPrefField getTapTOPSeriesLastCategoryId() {
        return intField("TapTOPSeriesLastCategoryId", -1);
    }

    public IntPrefField getTapTOPMoveLastCategoryId() {
        return intField("TapTOPMoveLastCategoryId", -1);
    }

    public IntPrefField getTapNetflixLastCategoryId() {
        return intField("TapNETFLIXLastCategoryId", -1);
    }

    public IntPrefField getTapLiveLastCategoryId() {
        return intField("TapLiveLastCategoryId", -1);
    }

    public IntPrefField getTapSeriesLastItemId() {
        return intField("TapSeriesLastItemId", -1);
    }

    public IntPrefField getTapMoveLastItemId() {
        return intField("TapMoveLastItemId", -1);
    }

    public IntPrefField getTapTOPSeriesLastItemId() {
        return intField("TapTOPSeriesLastItemId", -1);
    }

    public IntPrefField getTapShahidSeriesLastItemId() {
        return intField("TapShahidSeriesLastItemId", -1);
    }

    public IntPrefField getTapTOPMoveLastItemId() {
        return intField("TapTOPMoveLastItemId", -1);
    }

    public IntPrefField getTapKidsLastItemId() {
        return intField("TapKidsLastItemId", -1);
    }

    public IntPrefField getTapShahedLastItemId() {
        return intField("TapSHAHEDLastItemId", -1);
    }

    public IntPrefField getTapNetflixLastItemId() {
        return intField("TapNETFLIXLastItemId", -1);
    }

    public IntPrefField getTapLiveLastItemId() {
        return intField("TapLiveLastItemId", -1);
    }

    public StringPrefField getUserDisplayName() {
        return stringField("UserDisplayName", "");
    }

    public StringPrefField getUserAccessToken() {
        return stringField("UserAccessToken", "");
    }

    public StringPrefField getUserLoginUser() {
        return stringField("UserLoginUser", "");
    }

    public StringPrefField getUserLoginPass() {
        return stringField("UserLoginPass", "");
    }

    public StringPrefField getUserLoginCode() {
        return stringField("UserLoginCode", "");
    }

    /**
     * Login fields default to the empty string, so an unset value and an empty saved value read
     * the same.
     */
    public StringPrefField getUserLoginData() {
        return stringField("UserLoginData", "");
    }

    public BooleanPrefField isShowLoader() {
        return booleanField("ShowLoader", false);
    }

    /**
     * History is kept as one string under a single key and is empty by default; its format is up
     * to whoever writes it.
     */
    public StringPrefField getHashMapHistory() {
        return stringField("HashMapHistory", "");
    }

    public StringPrefField getHashMapPlayerHistory() {
        return stringField("HashMapPlayerHistory", "");
    }
}
