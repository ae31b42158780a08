package app.media.client.screens.series;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import e.q.v;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import p.z;

import ps.intro.MEGASTAROTT.model.CommentBaseResponce;
import ps.intro.MEGASTAROTT.model.CommentsItem;
import ps.intro.MEGASTAROTT.model.TSeriesResponse;

import app.core.MainApplication;
import app.device.AppUtils;
import app.network.ApiCallback;
import app.network.ApiEndpoint;
import app.network.api.ApiService;
import app.util.JsonParser;
import app.util.RetrofitClient;

import app.base.BaseViewModel;

import t.d_2;
import t.t_2;

public class SeriesViewModel<T> extends BaseViewModel<T> {

    public v<TSeriesResponse> seriesDetails = new v<TSeriesResponse>();

    public void fetchComments(String mode, String forType, int seriesId) {
        ApiEndpoint serverInfo = new ApiEndpoint();
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("mode", mode);
            jSon.put("for", forType);
            jSon.put("series_id", seriesId);
            jSon.put("token", MainApplication.prefs.getUserAccessToken().get());
            jSon.put("code", MainApplication.prefs.getUserLoginCode().get());
            jSon.put("user", MainApplication.prefs.getUserLoginUser().get());
            jSon.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jSon.put("remember_me", "true");
            jSon.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jSon.put("model", Build.MODEL);
            jSon.put("group", serverInfo.getVersion());
            jSon.put("mac", AppUtils.getStoredUuid());
            jSon.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        z.a multipartBuilder = new z.a();
        multipartBuilder.e(z.h);
        multipartBuilder.a("json", AppUtils.xorStrings(jSon.toString(), serverInfo.getSecret()));

        z multipartBody = multipartBuilder.d();

        ApiService apiService = RetrofitClient.getRetrofit().b(ApiService.class);
        apiService.fetchRaw(serverInfo.getBaseUrl(), multipartBody).J(new ApiCallback<String>() {
            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getComments().n(new ArrayList<>());
                } else {
                    String responseBody = AppUtils.xorStrings(response.a().toString(), serverInfo.getSecret()).trim();
                    if (TextUtils.isEmpty(responseBody)) {
                        getComments().n(new ArrayList<>());
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    CommentBaseResponce commentBaseResponce = (CommentBaseResponce) jsonParser.fromJson(responseBody, CommentBaseResponce.class);
                    if (commentBaseResponce != null && commentBaseResponce.getComments() != null) {
                        getComments().n(commentBaseResponce.getComments());
                    } else {
                        getComments().n(new ArrayList<>());
                    }
                }
            }

            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getComments().n(new ArrayList<>());
            }
        });
    }

    public v<TSeriesResponse> getSeriesDetails() {
        return seriesDetails;
    }

    public v<CommentBaseResponce> getCommentBase() {
        return commentBase;
    }

    public v<List<CommentsItem>> getComments() {
        return comments;
    }

    public void fetchSeriesDetails(String mode, int seriesId) {
        ApiEndpoint serverInfo = new ApiEndpoint();
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("mode", mode);
            jSon.put("series_id", seriesId);
            jSon.put("token", MainApplication.prefs.getUserAccessToken().get());
            jSon.put("code", MainApplication.prefs.getUserLoginCode().get());
            jSon.put("user", MainApplication.prefs.getUserLoginUser().get());
            jSon.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jSon.put("remember_me", "true");
            jSon.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jSon.put("model", Build.MODEL);
            jSon.put("group", serverInfo.getVersion());
            jSon.put("mac", AppUtils.getStoredUuid());
            jSon.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        z.a multipartBuilder = new z.a();
        multipartBuilder.e(z.h);
        multipartBuilder.a("json", AppUtils.xorStrings(jSon.toString(), serverInfo.getSecret()));

        z multipartBody = multipartBuilder.d();

        ApiService apiService = RetrofitClient.getRetrofit().b(ApiService.class);
        apiService.fetchRaw(serverInfo.getBaseUrl(), multipartBody).J(new ApiCallback<String>() {
            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);

                if (response.a() == null) {
                    getSeriesDetails().n(null);
                } else {
                    String responseBody = AppUtils.xorStrings(response.a(), serverInfo.getSecret()).trim();
                    if (TextUtils.isEmpty(responseBody)) {
                        getSeriesDetails().n(null);
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    TSeriesResponse seasonResponse = (TSeriesResponse) jsonParser.fromJson(responseBody, TSeriesResponse.class);
                    getSeriesDetails().n(seasonResponse);
                    Log.e("SeriesDetails", "onResponse: " + responseBody);
                }

            }

            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getSeriesDetails().n(null);
            }
        });
    }

    public void postComment(String name, String comment, String mode, String forType, int seriesId, int ratingPoints) {
        ApiEndpoint serverInfo = new ApiEndpoint();
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("mode", mode);
            jSon.put("for", forType);
            jSon.put("series_id", seriesId);
            jSon.put("name", name);
            jSon.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(), Base64.DEFAULT));
            jSon.put("ratingPoints", ratingPoints);
            jSon.put("token", MainApplication.prefs.getUserAccessToken().get());
            jSon.put("code", MainApplication.prefs.getUserLoginCode().get());
            jSon.put("user", MainApplication.prefs.getUserLoginUser().get());
            jSon.put("pass", MainApplication.prefs.getUserLoginPass().get());
            jSon.put("remember_me", "true");
            jSon.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jSon.put("model", Build.MODEL);
            jSon.put("group", serverInfo.getVersion());
            jSon.put("mac", AppUtils.getStoredUuid());
            jSon.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        z.a multipartBuilder = new z.a();
        multipartBuilder.e(z.h);
        multipartBuilder.a("json", AppUtils.xorStrings(jSon.toString(), serverInfo.getSecret()));

        z multipartBody = multipartBuilder.d();

        ApiService apiService = RetrofitClient.getRetrofit().b(ApiService.class);
        apiService.fetchRaw(serverInfo.getBaseUrl(), multipartBody).J(new ApiCallback<String>() {
            @Override
            public void b(d_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getCommentBase().n(null);
                } else {
                    String responseBody = AppUtils.xorStrings(response.a().toString(), serverInfo.getSecret()).trim();
                    if (TextUtils.isEmpty(responseBody)) {
                        getCommentBase().n(null);
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    CommentBaseResponce commentBaseResponce = (CommentBaseResponce) jsonParser.fromJson(responseBody, CommentBaseResponce.class);
                    getCommentBase().n(commentBaseResponce);
                }
            }

            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getCommentBase().n(null);
            }
        });
    }

    public v<CommentBaseResponce> commentBase = new v<CommentBaseResponce>();
    public v<List<CommentsItem>> comments = new v<List<CommentsItem>>();

}
