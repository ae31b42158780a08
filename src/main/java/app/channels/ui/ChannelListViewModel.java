/*
 * Fetches category and channel lists for a given mode and publishes them through two LiveData
 * holders. Each load builds a JSON request from stored login values and device details. It then
 * either parses a stored response on a background thread, or posts the JSON, XOR-combined with the
 * endpoint secret, as a multipart form. In the second case the reply is XOR-combined with the same
 * secret to get the JSON back. Server replies that parse are stored under the cache key before
 * publishing, so the cached branch reads plain JSON. Every failure path publishes an empty list,
 * so an observer receives a value after each load.
 */
package app.channels.ui;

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

import ps.intro.MEGASTAROTT.model.TCategoryChannels;
import ps.intro.MEGASTAROTT.model.TChannel;

import app.network.ApiCallback;
import app.network.ApiEndpoint;
import app.network.api.ApiService;
import app.util.JsonParser;
import app.util.RetrofitClient;
import app.device.AppUtils;
import app.core.MainApplication;
import app.base.BaseViewModel;

import retrofit2.Call;
import retrofit2.Response;

public class ChannelListViewModel<T> extends BaseViewModel<T> {
    /**
     * Written by loadCategories, with either the parsed list or an empty list; each load replaces
     * the whole value.
     */
    public MutableLiveData<List<TCategoryChannels>> categories;
    public MutableLiveData<List<TChannel>> channels;

    public ChannelListViewModel() {
        categories = new MutableLiveData<>();
        channels = new MutableLiveData<>();
    }

    public MutableLiveData<List<TCategoryChannels>> getCategories() {
        return categories;
    }

    public MutableLiveData<List<TChannel>> getChannels() {
        return channels;
    }

    /**
     * cacheKey names the stored response and category is sent as the mode field. refreshCache goes
     * to AppUtils.isCached, which decides whether the stored copy is used.
     */
    public void loadCategories(String cacheKey, String category, boolean refreshCache){
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still built from whatever fields
        // were set before it.
        try {
            jsonObject.put("mode", category);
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

        // Serve the stored response instead of calling the server
        if (AppUtils.isCached(cacheKey, refreshCache)){
            // The stored string is parsed off the main thread. The result is posted back through a
            // main-looper Handler because LiveData.setValue must be called on the main thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TCategoryChannels> result = JsonParser.fromJsonList(AppUtils.getStoredString(cacheKey), TCategoryChannels.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getCategories().setValue(result);
                            }
                        });
                    } catch (IOException e) {
                        // If the stored string fails to parse, an empty list is published instead
                        // of leaving the previous value in place.
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> getCategories().setValue(new ArrayList<>()));
                    }
                }
            });
        }else {
            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
            requestBodyBuilder.setType(MultipartBody.FORM);
            // The whole JSON travels as a single form field named json, after AppUtils.xorStrings
            // combines it with the endpoint secret.
            requestBodyBuilder.addFormDataPart("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
            MultipartBody requestBody = requestBodyBuilder.build();
            RetrofitClient.getRetrofit().create(ApiService.class)
                    .fetchRaw(endpoint.getBaseUrl(), requestBody)
                    .enqueue(new ApiCallback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable throwable) {
                            super.onFailure(call, throwable);
                            getCategories().setValue(new ArrayList<>());
                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            super.onResponse(call, response);
                            // Retrofit returns a null body for a non-2xx reply, and that case also
                            // ends in an empty list.
                            if (response.body() == null) {
                                getCategories().setValue(new ArrayList<>());
                                return;
                            }
                            // Applying xorStrings with the same secret recovers the JSON text. The
                            // trim makes an all-whitespace reply take the empty branch below.
                            String responceString = AppUtils.xorStrings(response.body().toString(), endpoint.getSecret());
                            responceString = responceString.trim();
                            if (!TextUtils.isEmpty(responceString)){
                                try {
                                    List<TCategoryChannels> result = JsonParser.fromJsonList(responceString, TCategoryChannels.class);
                                    // The decoded text is stored only after it has parsed, so this
                                    // path never caches a reply that failed to parse.
                                    AppUtils.putStringValue(cacheKey, responceString);
                                    getCategories().setValue(result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    getCategories().setValue(new ArrayList<>());
                                }
                            }else{
                                getCategories().setValue(new ArrayList<>());
                            }
                        }
                    });
        }
    }

    /**
     * Follows the same flow as loadCategories, but parses TChannel items and publishes them to
     * channels.
     */
    public void loadChannels(String cacheKey, String category, boolean refreshCache){
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", category);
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

        // Serve the stored response instead of calling the server
        if (AppUtils.isCached(cacheKey, refreshCache)){
            // As in loadCategories, parsing runs on a background thread and setValue runs on the
            // main looper.
            AsyncTask.execute(() -> {
                try {
                    List<TChannel> result = JsonParser.fromJsonList(AppUtils.getStoredString(cacheKey), TChannel.class);
                    new Handler(Looper.getMainLooper()).post(() -> getChannels().setValue(result));
                } catch (IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> getChannels().setValue(new ArrayList<>()));
                }
            });
        }else {
            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
            requestBodyBuilder.setType(MultipartBody.FORM);
            requestBodyBuilder.addFormDataPart("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
            MultipartBody requestBody = requestBodyBuilder.build();
            RetrofitClient.getRetrofit().create(ApiService.class)
                    .fetchRaw(endpoint.getBaseUrl(), requestBody)
                    .enqueue(new ApiCallback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable throwable) {
                            super.onFailure(call, throwable);
                            getChannels().setValue(new ArrayList<>());
                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            super.onResponse(call, response);
                            if (response.body() == null) {
                                getChannels().setValue(new ArrayList<>());
                                return;
                            }
                            // Here the body is used directly as a String; loadCategories calls
                            // toString on it first, and for a String both give the same text.
                            String responceString = AppUtils.xorStrings(response.body(), endpoint.getSecret());
                            responceString = responceString.trim();
                            if (!TextUtils.isEmpty(responceString)){
                                try {
                                    List<TChannel> result = JsonParser.fromJsonList(responceString, TChannel.class);
                                    AppUtils.putStringValue(cacheKey, responceString);
                                    getChannels().setValue(result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    getChannels().setValue(new ArrayList<>());
                                }
                            }else {
                                getChannels().setValue(new ArrayList<TChannel>());
                            }
                        }
                    });
        }
    }
}
