package app.home.trends;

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

import t.d_2;
import t.t_2;

public class TrendsViewModel<T> extends BaseViewModel<T>
{
    public v<List<TTrend>> trends = new v<>();
    public v<List<TMovies>> movies = new v<>();
    public v<List<TSeries>> series = new v<>();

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
            e.printStackTrace();
        }

        if (AppUtils.isCached(jsonObject.toString(), force)) {
            AsyncTask.execute(() -> {
                JsonParser<HomeResponse> parser = new JsonParser<>();
                try {
                    HomeResponse response = parser.fromJson(AppUtils.getStoredString(jsonObject.toString()), HomeResponse.class);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if(response == null)
                        {
                            getTrends().n(new ArrayList<>());
                            getMovies().n(new ArrayList<>());
                            getSeries().n(new ArrayList<>());
                        }
                        else {
                            getTrends().n(response.gettTrendList());
                            getMovies().n(response.gettMoviesList());
                            getSeries().n(response.gettSeriesList());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return;
        }

        z.a form = new z.a().e(z.h);
        form.a("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        z body = form.d();

        d_2<String> call = RetrofitClient.getRetrofit().b(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body);
        call.J(new ApiCallback<String>() {
            @Override public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getTrends().n(new ArrayList<>());
                getMovies().n(new ArrayList<>());
                getSeries().n(new ArrayList<>());
            }

            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getTrends().n(new ArrayList<>());
                    getMovies().n(new ArrayList<>());
                    getSeries().n(new ArrayList<>());
                    return;
                }
                String rawJson = AppUtils.xorStrings(response.a().toString(), endpoint.getSecret()).trim();
                if (!TextUtils.isEmpty(rawJson)) {
                    JsonParser<HomeResponse> parser = new JsonParser<>();
                    try {
                        HomeResponse homeResponse = parser.fromJson(rawJson, HomeResponse.class);
                        if (homeResponse == null) {
                            getTrends().n(new ArrayList<>());
                            getMovies().n(new ArrayList<>());
                            getSeries().n(new ArrayList<>());
                            return;
                        }
                        AppUtils.putStringValue(jsonObject.toString(), rawJson);
                        getTrends().n(homeResponse.gettTrendList());
                        getMovies().n(homeResponse.gettMoviesList());
                        getSeries().n(homeResponse.gettSeriesList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getTrends().n(new ArrayList<>());
                    getMovies().n(new ArrayList<>());
                    getSeries().n(new ArrayList<>());
                }
            }
        });
    }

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
            AsyncTask.execute(() -> {
                try {
                    List<TTrend> response = JsonParser.fromJsonList(AppUtils.getStoredString(jsonObject.toString()), TTrend.class);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        getTrends().n(response);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            return;
        }

        z.a form = new z.a().e(z.h);
        form.a("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        z body = form.d();

        d_2<String> call = RetrofitClient.getRetrofit().b(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body);
        call.J(new ApiCallback<String>() {
            @Override public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getTrends().n(new ArrayList<>());
            }

            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getTrends().n(new ArrayList<>());
                    return;
                }
                String rawJson = AppUtils.xorStrings(response.a().toString(), endpoint.getSecret()).trim();
                if (!TextUtils.isEmpty(rawJson)) {
                    try {
                        getTrends().n(JsonParser.fromJsonList(rawJson, TTrend.class));
                        AppUtils.putStringValue(jsonObject.toString(), rawJson);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getTrends().n(new ArrayList<>());
                    }
                } else {
                    getTrends().n(new ArrayList<>());
                }
            }
        });
    }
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

        if (AppUtils.isCached(constant, force)) {
            return;
        }
        z.a form = new z.a().e(z.h);
        form.a("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        z body = form.d();

        d_2<String> call = RetrofitClient.getRetrofit().b(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body);
        call.J(new ApiCallback<String>() {
            @Override public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
            }

            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    return;
                }
                String rawJson = AppUtils.xorStrings(response.a().toString(), endpoint.getSecret()).trim();
                if (!TextUtils.isEmpty(rawJson)) {
                    AppUtils.putStringValue(constant, rawJson);
                }

            }
        });
    }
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
        z.a form = new z.a().e(z.h);
        form.a("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        z body = form.d();

        d_2<String> call = RetrofitClient.getRetrofit().b(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body);
        call.J(new ApiCallback<String>() {
            @Override public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
            }

            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    return;
                }
                String rawJson = AppUtils.xorStrings(response.a().toString(), endpoint.getSecret()).trim();
                if (!TextUtils.isEmpty(rawJson)) {
                    AppUtils.putStringValue(constant, rawJson);
                }

            }
        });
    }
    public v<List<TMovies>> getMovies() {
        return movies;
    }

    public v<List<TSeries>> getSeries() {
        return series;
    }

    public v<List<TTrend>> getTrends() {
        return trends;
    }
}
