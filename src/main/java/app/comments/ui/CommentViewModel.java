package app.comments.ui;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import e.q.v;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import p.z;

import ps.intro.MEGASTAROTT.model.CommentBaseResponce;
import ps.intro.MEGASTAROTT.model.CommentsItem;
import ps.intro.MEGASTAROTT.model.TMoviesDetails;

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

public class CommentViewModel<T> extends BaseViewModel<T> {
    public v<List<TMoviesDetails>> movies;
    public v<List<CommentsItem>> comments;
    public v<CommentBaseResponce> commentResponse;

    public CommentViewModel() {
        movies = new v<>();
        comments = new v<>();
        commentResponse = new v<>();
    }

    public v<CommentBaseResponce> getCommentResponse() {
        return commentResponse;
    }

    public v<List<CommentsItem>> getComments() {
        return comments;
    }

    public void loadComments(String cacheKey, String type, int itemId){
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", cacheKey);
            jsonObject.put("for", type);
            jsonObject.put("movie_id", itemId);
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
                        getComments().n(new ArrayList<>());
                    }

                    @Override
                    public void b(d_2<String> call, t_2<String> response) {
                        super.b(call, response);
                        if (response.a() == null) {
                            getComments().n(new ArrayList<>());
                            return;
                        }
                        String responceString = AppUtils.xorStrings(response.a().toString(), endpoint.getSecret());
                        responceString = responceString.trim();
                        if (!TextUtils.isEmpty(responceString)){
                            CommentBaseResponce commentBaseResponce = new JsonParser<CommentBaseResponce>().fromJson(responceString, CommentBaseResponce.class);
                            if (commentBaseResponce != null && commentBaseResponce.getComments()!=null){
                                getComments().n(commentBaseResponce.getComments());
                            }else {
                                getComments().n(new ArrayList<>());
                            }
                        }else{
                            getComments().n(new ArrayList<>());
                        }
                    }
                });
    }

    public v<List<TMoviesDetails>> getMovies() {
        return movies;
    }

    public void loadMovies(String cacheKey, int itemId){
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", cacheKey);
            jsonObject.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonObject.put("movie_id", itemId);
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
                        getMovies().n(new ArrayList<>());
                    }

                    @Override
                    public void b(d_2<String> call, t_2<String> response) {
                        super.b(call, response);
                        if (response.a() == null) {
                            getMovies().n(new ArrayList<>());
                            return;
                        }
                        String responceString = AppUtils.xorStrings(response.a(), endpoint.getSecret());
                        responceString = responceString.trim();
                        if (!TextUtils.isEmpty(responceString)){
                            List<TMoviesDetails> json = null;
                            try {
                                json = JsonParser.fromJsonList(responceString, TMoviesDetails.class);
                                getMovies().n(json);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getMovies().n(new ArrayList<>());
                            }
                        }else {
                            getMovies().n(new ArrayList<TMoviesDetails>());
                        }
                    }
                });
    }

    public void postComment(String name, String comment, String cacheKey, String type, int itemId, int rating){
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", cacheKey);
            jsonObject.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonObject.put("for", type);
            jsonObject.put("movie_id", itemId);
            jsonObject.put("name", name);
            jsonObject.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(), Base64.DEFAULT));
            jsonObject.put("ratingPoints", rating);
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
                        getCommentResponse().n(null);
                    }

                    @Override
                    public void b(d_2<String> call, t_2<String> response) {
                        super.b(call, response);
                        if (response.a() == null) {
                            getCommentResponse().n(null);
                            return;
                        }
                        String responceString = AppUtils.xorStrings(response.a().toString(), endpoint.getSecret());
                        responceString = responceString.trim();
                        if (!TextUtils.isEmpty(responceString)){
                            CommentBaseResponce commentBaseResponce = new JsonParser<CommentBaseResponce>().fromJson(responceString, CommentBaseResponce.class);
                            getCommentResponse().n(commentBaseResponce);
                        }else{
                            getCommentResponse().n(null);
                        }
                    }
                });
    }
}
