package app.ui.category;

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

import t.d_2;
import t.t_2;

public class VodViewModel<T> extends BaseViewModel<T> {

    public v<List<TCategoryMovies>> categoryList = new v<>();
    public v<List<TMovies>> movieList = new v<>();
    public v<List<TSeries>> seriesList = new v<>();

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
            jsonPostParameters.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        z requestBody = new z.a()
                .e(z.h)
                .a("json", AppUtils.xorStrings(jsonPostParameters.toString(), apiEndpoint.getSecret())).d();

        RetrofitClient.getRetrofit().b(ApiService.class).fetchRaw(apiEndpoint.getBaseUrl(), requestBody).J(new ApiCallback<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                if (isMovies)
                    getMovieList().n(new ArrayList<>());
                else
                    getSeriesList().n(new ArrayList<>());

            }

            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    if (isMovies)
                        getMovieList().n(new ArrayList<>());
                    else
                        getSeriesList().n(new ArrayList<>());

                    return;
                }
                String result = AppUtils.xorStrings(response.a().toString(), apiEndpoint.getSecret()).trim();
                if (TextUtils.isEmpty(result)) {
                    if (isMovies)
                        getMovieList().n(new ArrayList<>());
                    else
                        getSeriesList().n(new ArrayList<>());
                    return;
                }
                try {
                    if (isMovies)
                        getMovieList().n(JsonParser.fromJsonList(result, TMovies.class));
                    else
                        getSeriesList().n(JsonParser.fromJsonList(result, TSeries.class));

                } catch (IOException e) {
                    e.printStackTrace();
                    if (isMovies)
                        getMovieList().n(new ArrayList<>());
                    else
                        getSeriesList().n(new ArrayList<>());
                }
            }
        });
    }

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
        if (AppUtils.isCached(dataPath,refresh)) {
            AsyncTask.execute(() -> {
                try {
                    List<TCategoryMovies> categoryMoviesList = JsonParser.fromJsonList(AppUtils.getStoredString(dataPath), TCategoryMovies.class);
                    new Handler(Looper.getMainLooper()).post(() -> getCategoryList().n(categoryMoviesList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            return;
        }
        z requestBody = new z.a()
                .e(z.h)
                .a("json", AppUtils.xorStrings(jsonPostParameters.toString(), apiEndpoint.getSecret())).d();

        RetrofitClient.getRetrofit().b(ApiService.class).fetchRaw(apiEndpoint.getBaseUrl(), requestBody).J(new ApiCallback<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getCategoryList().n(new ArrayList<>());
            }

            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getCategoryList().n(new ArrayList<>());
                    return;
                }

                String result = AppUtils.xorStrings(response.a().toString(), apiEndpoint.getSecret()).trim();
                if (TextUtils.isEmpty(result)) {
                    getCategoryList().n(new ArrayList<>());
                    return;
                }
                try {
                    getCategoryList().n(JsonParser.fromJsonList(result, TCategoryMovies.class));
                    AppUtils.putStringValue(dataPath, result);
                } catch (IOException e) {
                    e.printStackTrace();
                    getCategoryList().n(new ArrayList<>());
                }
            }
        });
    }

    public void loadMovies(final String dataPath,final String  mode,final String  forMode, final int  catId, boolean refresh) {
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
                        List<TMovies> categoryMoviesList = JsonParser.fromJsonList(AppUtils.getStoredString(dataPath), TMovies.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getMovieList().n(categoryMoviesList);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        z requestBody = new z.a()
                .e(z.h)
                .a("json", AppUtils.xorStrings(jsonPostParameters.toString(), apiEndpoint.getSecret())).d();

        RetrofitClient.getRetrofit().b(ApiService.class).fetchRaw(apiEndpoint.getBaseUrl(), requestBody).J(new ApiCallback<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getMovieList().n(new ArrayList<>());
            }

            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getMovieList().n(new ArrayList<>());
                    return;
                }
                String result = AppUtils.xorStrings(response.a().toString(), apiEndpoint.getSecret()).trim();

                if (TextUtils.isEmpty(result)) {
                    getMovieList().n(new ArrayList<>());
                    return;
                }
                try {
                    getMovieList().n(JsonParser.fromJsonList(result, TMovies.class));
                    AppUtils.putStringValue(dataPath, result);
                } catch (IOException e) {
                    e.printStackTrace();
                    getMovieList().n(new ArrayList<>());
                }
            }
        });
    }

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
                        List<TSeries> categoryMoviesList = JsonParser.fromJsonList(AppUtils.getStoredString(dataPath), TSeries.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getSeriesList().n(categoryMoviesList);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        z requestBody = new z.a()
                .e(z.h)
                .a("json", AppUtils.xorStrings(jsonPostParameters.toString(), apiEndpoint.getSecret())).d();

        RetrofitClient.getRetrofit().b(ApiService.class).fetchRaw(apiEndpoint.getBaseUrl(), requestBody).J(new ApiCallback<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getSeriesList().n(new ArrayList<>());
            }

            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getSeriesList().n(new ArrayList<>());
                    return;
                }
                String result = AppUtils.xorStrings(response.a().toString(), apiEndpoint.getSecret()).trim();

                if (TextUtils.isEmpty(result)) {
                    getSeriesList().n(new ArrayList<>());
                    return;
                }
                try {
                    getSeriesList().n(JsonParser.fromJsonList(result, TSeries.class));
                    AppUtils.putStringValue(dataPath, result);
                } catch (IOException e) {
                    e.printStackTrace();
                    getSeriesList().n(new ArrayList<>());
                }
            }
        });
    }

    public v<List<TMovies>> getMovieList() {
        return movieList;
    }

    public v<List<TSeries>> getSeriesList() {
        return seriesList;
    }

    public v<List<TCategoryMovies>> getCategoryList() {
        return categoryList;
    }


}
