package app.channels.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import e.q.v;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import p.z;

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

import t.d_2;
import t.t_2;

public class ChannelListViewModel<T> extends BaseViewModel<T> {
    public v<List<TCategoryChannels>> categories;
    public v<List<TChannel>> channels;

    public ChannelListViewModel() {
        categories = new v<>();
        channels = new v<>();
    }

    public v<List<TCategoryChannels>> getCategories() {
        return categories;
    }

    public v<List<TChannel>> getChannels() {
        return channels;
    }

    public void loadCategories(String cacheKey, String category, boolean refreshCache){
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
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TCategoryChannels> result = JsonParser.fromJsonList(AppUtils.getStoredString(cacheKey), TCategoryChannels.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getCategories().n(result);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> getCategories().n(new ArrayList<>()));
                    }
                }
            });
        }else {
            z.a requestBodyBuilder = new z.a();
            requestBodyBuilder.e(z.h);
            requestBodyBuilder.a("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
            z requestBody = requestBodyBuilder.d();
            RetrofitClient.getRetrofit().b(ApiService.class)
                    .fetchRaw(endpoint.getBaseUrl(), requestBody)
                    .J(new ApiCallback<String>() {
                        @Override
                        public void a(d_2<String> call, Throwable throwable) {
                            super.a(call, throwable);
                            getCategories().n(new ArrayList<>());
                        }

                        @Override
                        public void b(d_2<String> call, t_2<String> response) {
                            super.b(call, response);
                            if (response.a() == null) {
                                getCategories().n(new ArrayList<>());
                                return;
                            }
                            String responceString = AppUtils.xorStrings(response.a().toString(), endpoint.getSecret());
                            responceString = responceString.trim();
                            if (!TextUtils.isEmpty(responceString)){
                                try {
                                    List<TCategoryChannels> result = JsonParser.fromJsonList(responceString, TCategoryChannels.class);
                                    AppUtils.putStringValue(cacheKey, responceString);
                                    getCategories().n(result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    getCategories().n(new ArrayList<>());
                                }
                            }else{
                                getCategories().n(new ArrayList<>());
                            }
                        }
                    });
        }
    }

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
            AsyncTask.execute(() -> {
                try {
                    List<TChannel> result = JsonParser.fromJsonList(AppUtils.getStoredString(cacheKey), TChannel.class);
                    new Handler(Looper.getMainLooper()).post(() -> getChannels().n(result));
                } catch (IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> getChannels().n(new ArrayList<>()));
                }
            });
        }else {
            z.a requestBodyBuilder = new z.a();
            requestBodyBuilder.e(z.h);
            requestBodyBuilder.a("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
            z requestBody = requestBodyBuilder.d();
            RetrofitClient.getRetrofit().b(ApiService.class)
                    .fetchRaw(endpoint.getBaseUrl(), requestBody)
                    .J(new ApiCallback<String>() {
                        @Override
                        public void a(d_2<String> call, Throwable throwable) {
                            super.a(call, throwable);
                            getChannels().n(new ArrayList<>());
                        }

                        @Override
                        public void b(d_2<String> call, t_2<String> response) {
                            super.b(call, response);
                            if (response.a() == null) {
                                getChannels().n(new ArrayList<>());
                                return;
                            }
                            String responceString = AppUtils.xorStrings(response.a(), endpoint.getSecret());
                            responceString = responceString.trim();
                            if (!TextUtils.isEmpty(responceString)){
                                try {
                                    List<TChannel> result = JsonParser.fromJsonList(responceString, TChannel.class);
                                    AppUtils.putStringValue(cacheKey, responceString);
                                    getChannels().n(result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    getChannels().n(new ArrayList<>());
                                }
                            }else {
                                getChannels().n(new ArrayList<TChannel>());
                            }
                        }
                    });
        }
    }
}
