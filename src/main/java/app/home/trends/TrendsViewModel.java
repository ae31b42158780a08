/*
 * Loads the home lists from the server or from stored replies and publishes them through three
 * LiveData fields. Every request carries a mode plus the stored token, login code, user, password
 * and device details, sent as one multipart part passed through AppUtils.xorStrings with the
 * endpoint secret; each reply goes through the same call and is trimmed. loadHome and loadTrends
 * store a good reply under the full request JSON text and answer from it when AppUtils.isCached
 * allows, while loadCategories and loadChannels store under a caller-supplied key and publish
 * nothing. On failure the list loaders post empty lists so observers can hide their loaders.
 */
package app.home.trends;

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

import ps.intro.MEGASTAROTT.model.HomeResponse;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import ps.intro.MEGASTAROTT.model.TTrend;

import app.core.MainApplication;
import app.device.AppUtils;
import app.network.ApiCallback;
import app.network.ApiEndpoint;
import app.network.api.ApiService;
import app.base.BaseViewModel;
import app.util.JsonParser;
import app.util.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

public class TrendsViewModel<T> extends BaseViewModel<T>
{
    /**
     * Written only with setValue. A null or empty value means no data, which TrendsFragment shows
     * as an empty row.
     */
    public MutableLiveData<List<TTrend>> trends = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> movies = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> series = new MutableLiveData<>();

    /**
     * mode and catId become part of the request text and so of the storage key, which keeps each
     * mode and category apart. force is handed to AppUtils.isCached, and TrendsFragment passes
     * true to refresh.
     */
    public void loadHome(String mode, String catId,  boolean force) {
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("catid", catId);
            jsonObject.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonObject.put("code", MainApplication.prefs.getUserLoginCode().get());
            jsonObject.put("user", MainApplication.prefs.getUserLoginUser().get());
            jsonObject.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", endpoint.getVersion());
            jsonObject.put("mac", AppUtils.getStoredUuid());
            jsonObject.put("app_ver", MainApplication.appVersion);

        } catch (JSONException e) {
            // A JSONException is only printed, and the partly built object is still used as both
            // request and storage key.
            e.printStackTrace();
        }

        // The key is the whole request text, token and credentials included. A new token or login
        // gives a new key, so the old stored reply is not reused. Example: mode latest with a
        // token changed by verifyAccount produces a different string and goes to the network.
        if (AppUtils.isCached(jsonObject.toString(), force)) {
            // Parsing runs off the main thread, and the result is posted to the main looper
            // because LiveData.setValue must be called there. If parsing throws, only the trace is
            // printed and nothing is posted, so the loaders stay visible.
            AsyncTask.execute(() -> {
                JsonParser<HomeResponse> parser = new JsonParser<>();
                try {
                    HomeResponse response = parser.fromJson(AppUtils.getStoredString(jsonObject.toString()), HomeResponse.class);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // A stored copy that parses to null posts empty lists, the same as a
                        // failed fetch.
                        if(response == null)
                        {
                            getTrends().setValue(new ArrayList<>());
                            getMovies().setValue(new ArrayList<>());
                            getSeries().setValue(new ArrayList<>());
                        }
                        else {
                            getTrends().setValue(response.gettTrendList());
                            getMovies().setValue(response.gettMoviesList());
                            getSeries().setValue(response.gettSeriesList());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return;
        }

        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        MultipartBody body = form.build();

        Call<String> call = RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body);
        call.enqueue(new ApiCallback<String>() {
            @Override public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getTrends().setValue(new ArrayList<>());
                getMovies().setValue(new ArrayList<>());
                getSeries().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getTrends().setValue(new ArrayList<>());
                    getMovies().setValue(new ArrayList<>());
                    getSeries().setValue(new ArrayList<>());
                    return;
                }
                // The reply goes through xorStrings with the same secret used on the request, then
                // is trimmed. An empty result posts empty lists.
                String rawJson = AppUtils.xorStrings(response.body().toString(), endpoint.getSecret()).trim();
                if (!TextUtils.isEmpty(rawJson)) {
                    JsonParser<HomeResponse> parser = new JsonParser<>();
                    try {
                        HomeResponse homeResponse = parser.fromJson(rawJson, HomeResponse.class);
                        if (homeResponse == null) {
                            getTrends().setValue(new ArrayList<>());
                            getMovies().setValue(new ArrayList<>());
                            getSeries().setValue(new ArrayList<>());
                            return;
                        }
                        // The reply is stored only after it parses to a non-null response, so a
                        // body that fails here is never kept. A parse exception is printed, and
                        // nothing is posted or stored.
                        AppUtils.putStringValue(jsonObject.toString(), rawJson);
                        getTrends().setValue(homeResponse.gettTrendList());
                        getMovies().setValue(homeResponse.gettMoviesList());
                        getSeries().setValue(homeResponse.gettSeriesList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getTrends().setValue(new ArrayList<>());
                    getMovies().setValue(new ArrayList<>());
                    getSeries().setValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Same flow as loadHome for mode trends only, filling just the trends list. The reply is
     * parsed as a JSON list of TTrend rather than a HomeResponse, and TrendsFragment does not call
     * this method.
     */
    public void loadTrends(boolean force) {
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", "trends");
            jsonObject.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonObject.put("code", MainApplication.prefs.getUserLoginCode().get());
            jsonObject.put("user", MainApplication.prefs.getUserLoginUser().get());
            jsonObject.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", endpoint.getVersion());
            jsonObject.put("mac", AppUtils.getStoredUuid());
            jsonObject.put("app_ver", MainApplication.appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.isCached(jsonObject.toString(), force)) {
            // The background task catches only IOException. On this path nothing is posted when
            // parsing fails; the empty-list fallback exists only on the network path.
            AsyncTask.execute(() -> {
                try {
                    List<TTrend> response = JsonParser.fromJsonList(AppUtils.getStoredString(jsonObject.toString()), TTrend.class);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getTrends().setValue(response);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            return;
        }

        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        MultipartBody body = form.build();

        Call<String> call = RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body);
        call.enqueue(new ApiCallback<String>() {
            @Override public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getTrends().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getTrends().setValue(new ArrayList<>());
                    return;
                }
                String rawJson = AppUtils.xorStrings(response.body().toString(), endpoint.getSecret()).trim();
                if (!TextUtils.isEmpty(rawJson)) {
                    try {
                        // The list is posted before the reply is stored. An IOException while
                        // parsing therefore leaves the store untouched and posts an empty list
                        // instead.
                        getTrends().setValue(JsonParser.fromJsonList(rawJson, TTrend.class));
                        AppUtils.putStringValue(jsonObject.toString(), rawJson);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getTrends().setValue(new ArrayList<>());
                    }
                } else {
                    getTrends().setValue(new ArrayList<>());
                }
            }
        });
    }
    /**
     * The constant both gates the request through AppUtils.isCached and names where the reply is
     * kept, unlike loadHome, which keys on the request text. Nothing is published, and failures or
     * empty replies are dropped without notice. TrendsFragment passes LIVE_CATEGORY, a key that
     * HomeActivity.verifyAccount clears when the stream total changes.
     */
    public void loadCategories(String constant, String mode, boolean force) {
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mode", mode);
            jsonObject.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonObject.put("code", MainApplication.prefs.getUserLoginCode().get());
            jsonObject.put("user", MainApplication.prefs.getUserLoginUser().get());
            jsonObject.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", endpoint.getVersion());
            jsonObject.put("mac", AppUtils.getStoredUuid());
            jsonObject.put("app_ver", MainApplication.appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When isCached reports true, the built JSON is discarded and no request is made.
        if (AppUtils.isCached(constant, force)) {
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        MultipartBody body = form.build();

        Call<String> call = RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body);
        call.enqueue(new ApiCallback<String>() {
            @Override public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    return;
                }
                String rawJson = AppUtils.xorStrings(response.body().toString(), endpoint.getSecret()).trim();
                if (!TextUtils.isEmpty(rawJson)) {
                    // The reply is stored without being parsed, so whatever text decodes here is
                    // kept as it is.
                    AppUtils.putStringValue(constant, rawJson);
                }

            }
        });
    }
    /**
     * Same as loadCategories apart from the mode it is given; TrendsFragment calls it with
     * LIVE_CHANNEL and channels.
     */
    public void loadChannels(String constant, String mode, boolean force) {
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mode", mode);
            jsonObject.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonObject.put("code", MainApplication.prefs.getUserLoginCode().get());
            jsonObject.put("user", MainApplication.prefs.getUserLoginUser().get());
            jsonObject.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", endpoint.getVersion());
            jsonObject.put("mac", AppUtils.getStoredUuid());
            jsonObject.put("app_ver", MainApplication.appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.isCached(constant, force)) {
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        MultipartBody body = form.build();

        Call<String> call = RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body);
        call.enqueue(new ApiCallback<String>() {
            @Override public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    return;
                }
                String rawJson = AppUtils.xorStrings(response.body().toString(), endpoint.getSecret()).trim();
                if (!TextUtils.isEmpty(rawJson)) {
                    AppUtils.putStringValue(constant, rawJson);
                }

            }
        });
    }
    /**
     * The getters return the same instances as the public fields, and every write in this class
     * goes through them.
     */
    public MutableLiveData<List<TMovies>> getMovies() {
        return movies;
    }

    public MutableLiveData<List<TSeries>> getSeries() {
        return series;
    }

    public MutableLiveData<List<TTrend>> getTrends() {
        return trends;
    }
}
