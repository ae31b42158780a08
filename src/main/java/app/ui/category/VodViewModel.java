/*
 * Fetches category, movie and series lists from one API endpoint and publishes them through three
 * LiveData fields. Each load method builds a JSON body of its own fields plus stored login and
 * device details. It runs the body through AppUtils.xorStrings with the endpoint secret and posts
 * the result as the json part of a multipart form. Replies go through the same xorStrings call
 * before parsing. Category, movie and series replies are also stored under dataPath, so later
 * calls can reuse them when AppUtils.isCached allows. Network, empty-reply and parse failures
 * publish an empty list.
 */
package app.ui.category;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;

import ps.intro.MEGASTAROTT.model.TCategoryMovies;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;

import app.network.ApiCallback;
import app.util.JsonParser;
import app.util.RetrofitClient;
import app.network.ApiEndpoint;
import app.device.AppUtils;
import app.core.MainApplication;
import app.network.api.ApiService;
import app.base.BaseViewModel;

import retrofit2.Call;
import retrofit2.Response;

public class VodViewModel<T> extends BaseViewModel<T> {

    /**
     * setValue is only allowed on the main thread. For that reason the cache paths below hand
     * their parsed lists to a main-looper Handler before publishing.
     */
    public MutableLiveData<List<TCategoryMovies>> categoryList = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> movieList = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> seriesList = new MutableLiveData<>();

    /**
     * Search never reads or writes the stored copy and always calls the network. It publishes only
     * to movieList when isMovies is true, otherwise only to seriesList.
     */
    public void loadSearchResults(String mode, String search,boolean isMovies) {
        ApiEndpoint apiEndpoint = new ApiEndpoint();
        JSONObject jsonPostParameters = new JSONObject();
        try {
            jsonPostParameters.put("mode",mode);
            jsonPostParameters.put("search", search);
            jsonPostParameters.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonPostParameters.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonPostParameters.put("code", MainApplication.prefs.getUserLoginCode().get());
            jsonPostParameters.put("user", MainApplication.prefs.getUserLoginUser().get());
            jsonPostParameters.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jsonPostParameters.put("remember_me", "true");
            jsonPostParameters.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jsonPostParameters.put("model", android.os.Build.MODEL);
            jsonPostParameters.put("group", apiEndpoint.getVersion());
            jsonPostParameters.put("mac", AppUtils.getStoredUuid());
            // A JSONException is only logged, so the request still goes out with whatever fields
            // were added before the failure.
            jsonPostParameters.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON text becomes one form field named json after xorStrings with the endpoint
        // secret.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorStrings(jsonPostParameters.toString(), apiEndpoint.getSecret())).build();

        // enqueue runs the call asynchronously, so this method returns before any list is
        // published.
        RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(apiEndpoint.getBaseUrl(), requestBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // After the base callback, an empty list is published, so observers still get a
                // value when the request fails.
                super.onFailure(call, t);
                if (isMovies)
                    getMovieList().setValue(new ArrayList<>());
                else
                    getSeriesList().setValue(new ArrayList<>());

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // A missing body, a reply that is empty once decoded, and a parse error each
                // publish an empty list of the chosen type.
                if (response.body() == null) {
                    if (isMovies)
                        getMovieList().setValue(new ArrayList<>());
                    else
                        getSeriesList().setValue(new ArrayList<>());

                    return;
                }
                // The reply is run through xorStrings with the same secret and then trimmed, so a
                // reply of only whitespace counts as empty.
                String result = AppUtils.xorStrings(response.body().toString(), apiEndpoint.getSecret()).trim();
                if (TextUtils.isEmpty(result)) {
                    if (isMovies)
                        getMovieList().setValue(new ArrayList<>());
                    else
                        getSeriesList().setValue(new ArrayList<>());
                    return;
                }
                try {
                    if (isMovies)
                        getMovieList().setValue(JsonParser.fromJsonList(result, TMovies.class));
                    else
                        getSeriesList().setValue(JsonParser.fromJsonList(result, TSeries.class));

                } catch (IOException e) {
                    e.printStackTrace();
                    if (isMovies)
                        getMovieList().setValue(new ArrayList<>());
                    else
                        getSeriesList().setValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * mode and parent are sent as given. dataPath names the stored copy, and refresh is passed to
     * AppUtils.isCached to decide whether that copy is used.
     */
    public void loadCategories(final String dataPath, final String mode,final int parent, boolean refresh) {
        ApiEndpoint apiEndpoint = new ApiEndpoint();
        JSONObject jsonPostParameters = new JSONObject();
        try {
            jsonPostParameters.put("mode", mode);
            jsonPostParameters.put("parent", parent);
            jsonPostParameters.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonPostParameters.put("code", MainApplication.prefs.getUserLoginCode().get());
            jsonPostParameters.put("user", MainApplication.prefs.getUserLoginUser().get());
            jsonPostParameters.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jsonPostParameters.put("remember_me", "true");
            jsonPostParameters.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jsonPostParameters.put("model", Build.MODEL);
            jsonPostParameters.put("group", apiEndpoint.getVersion());
            jsonPostParameters.put("mac", AppUtils.getStoredUuid());
            jsonPostParameters.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When isCached returns true the network is skipped entirely. The stored string is parsed
        // on a background thread and the list is posted to the main thread.
        if (AppUtils.isCached(dataPath,refresh)) {
            AsyncTask.execute(() -> {
                try {
                    List<TCategoryMovies> categoryMoviesList = JsonParser.fromJsonList(AppUtils.getStoredString(dataPath), TCategoryMovies.class);
                    // If parsing the stored copy throws, the error is only logged and categoryList
                    // is left unchanged.
                    new Handler(Looper.getMainLooper()).post(() -> getCategoryList().setValue(categoryMoviesList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            return;
        }
        // Reached only when isCached returns false; the body is built the same way as in
        // loadSearchResults.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorStrings(jsonPostParameters.toString(), apiEndpoint.getSecret())).build();

        RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(apiEndpoint.getBaseUrl(), requestBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getCategoryList().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getCategoryList().setValue(new ArrayList<>());
                    return;
                }

                String result = AppUtils.xorStrings(response.body().toString(), apiEndpoint.getSecret()).trim();
                if (TextUtils.isEmpty(result)) {
                    getCategoryList().setValue(new ArrayList<>());
                    return;
                }
                try {
                    // The decoded text is stored under dataPath only after it parses, so a reply
                    // that fails to parse is never saved. The list is published before the save.
                    getCategoryList().setValue(JsonParser.fromJsonList(result, TCategoryMovies.class));
                    AppUtils.putStringValue(dataPath, result);
                } catch (IOException e) {
                    e.printStackTrace();
                    getCategoryList().setValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Sends catId as catid and adds a for field only when forMode is non-null. Caching and error
     * handling follow loadCategories, with results going to movieList.
     */
    public void loadMovies(final String dataPath,final String  mode,final String  forMode, final int  catId, boolean refresh) {
        ApiEndpoint apiEndpoint = new ApiEndpoint();
        JSONObject jsonPostParameters = new JSONObject();
        try {

            jsonPostParameters.put("mode", mode);
            // A null forMode leaves the for key out of the body altogether.
            if (forMode != null){
                jsonPostParameters.put("for", forMode);
            }
            jsonPostParameters.put("catid", catId);
            jsonPostParameters.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonPostParameters.put("code", MainApplication.prefs.getUserLoginCode().get());
            jsonPostParameters.put("user", MainApplication.prefs.getUserLoginUser().get());
            jsonPostParameters.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jsonPostParameters.put("remember_me", "true");
            jsonPostParameters.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jsonPostParameters.put("model", android.os.Build.MODEL);
            jsonPostParameters.put("group", apiEndpoint.getVersion());
            jsonPostParameters.put("mac", AppUtils.getStoredUuid());
            jsonPostParameters.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A stored copy accepted by isCached is parsed off the main thread and posted back through
        // a main-looper Handler.
        if (AppUtils.isCached(dataPath, refresh)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TMovies> categoryMoviesList = JsonParser.fromJsonList(AppUtils.getStoredString(dataPath), TMovies.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getMovieList().setValue(categoryMoviesList);
                            }
                        });

                    } catch (IOException e) {
                        // A stored string that fails to parse is only logged, leaving movieList
                        // unchanged.
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorStrings(jsonPostParameters.toString(), apiEndpoint.getSecret())).build();

        RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(apiEndpoint.getBaseUrl(), requestBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getMovieList().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getMovieList().setValue(new ArrayList<>());
                    return;
                }
                String result = AppUtils.xorStrings(response.body().toString(), apiEndpoint.getSecret()).trim();

                if (TextUtils.isEmpty(result)) {
                    getMovieList().setValue(new ArrayList<>());
                    return;
                }
                try {
                    // As with categories, the reply is saved under dataPath only after it parses.
                    getMovieList().setValue(JsonParser.fromJsonList(result, TMovies.class));
                    AppUtils.putStringValue(dataPath, result);
                } catch (IOException e) {
                    e.printStackTrace();
                    getMovieList().setValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Same request shape and cache flow as loadMovies, but the result is parsed as TSeries and
     * published to seriesList.
     */
    public void loadSeries(final String dataPath,final String mode,final String  forMode,final int  catId, boolean refresh) {
        ApiEndpoint apiEndpoint = new ApiEndpoint();
        JSONObject jsonPostParameters = new JSONObject();
        try {

            jsonPostParameters.put("mode", mode);
            if (forMode != null){
                jsonPostParameters.put("for", forMode);
            }
            jsonPostParameters.put("catid", catId);
            jsonPostParameters.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonPostParameters.put("code", MainApplication.prefs.getUserLoginCode().get());
            jsonPostParameters.put("user", MainApplication.prefs.getUserLoginUser().get());
            jsonPostParameters.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jsonPostParameters.put("remember_me", "true");
            jsonPostParameters.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jsonPostParameters.put("model", android.os.Build.MODEL);
            jsonPostParameters.put("group", apiEndpoint.getVersion());
            jsonPostParameters.put("mac", AppUtils.getStoredUuid());
            jsonPostParameters.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.isCached(dataPath, refresh)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parsed off the main thread; a parse error here is only logged and
                        // publishes nothing.
                        List<TSeries> categoryMoviesList = JsonParser.fromJsonList(AppUtils.getStoredString(dataPath), TSeries.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getSeriesList().setValue(categoryMoviesList);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", AppUtils.xorStrings(jsonPostParameters.toString(), apiEndpoint.getSecret())).build();

        RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(apiEndpoint.getBaseUrl(), requestBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getSeriesList().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getSeriesList().setValue(new ArrayList<>());
                    return;
                }
                String result = AppUtils.xorStrings(response.body().toString(), apiEndpoint.getSecret()).trim();

                if (TextUtils.isEmpty(result)) {
                    getSeriesList().setValue(new ArrayList<>());
                    return;
                }
                try {
                    // The reply is saved under dataPath only once it parses as a TSeries list.
                    getSeriesList().setValue(JsonParser.fromJsonList(result, TSeries.class));
                    AppUtils.putStringValue(dataPath, result);
                } catch (IOException e) {
                    e.printStackTrace();
                    getSeriesList().setValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Returns the field's own instance, so observing the getter or the field sees the same
     * updates.
     */
    public MutableLiveData<List<TMovies>> getMovieList() {
        return movieList;
    }

    public MutableLiveData<List<TSeries>> getSeriesList() {
        return seriesList;
    }

    public MutableLiveData<List<TCategoryMovies>> getCategoryList() {
        return categoryList;
    }


}
