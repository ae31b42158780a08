/*
 * Loads comments and movie details and posts new comments, each result going to its own LiveData
 * holder. Every call builds the same JSON of stored login values and device details, plus fields
 * specific to that call. The JSON is XOR-combined with the endpoint secret and sent as the single
 * json field of a multipart form, and the reply is XOR-combined with the same secret to recover
 * JSON. Nothing is cached here: the cacheKey argument is only sent as the mode field. The list
 * loads publish an empty list on every failure, while postComment publishes null, so its observer
 * must handle null.
 */
package app.comments.ui;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;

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

import retrofit2.Call;
import retrofit2.Response;

public class CommentViewModel<T> extends BaseViewModel<T> {
    /**
     * Set only by loadMovies; each load replaces the whole list.
     */
    public MutableLiveData<List<TMoviesDetails>> movies;
    public MutableLiveData<List<CommentsItem>> comments;
    /**
     * Holds the parsed reply of postComment, or null when the call failed, the body was null or
     * the decoded text was blank.
     */
    public MutableLiveData<CommentBaseResponce> commentResponse;

    public CommentViewModel() {
        movies = new MutableLiveData<>();
        comments = new MutableLiveData<>();
        commentResponse = new MutableLiveData<>();
    }

    public MutableLiveData<CommentBaseResponce> getCommentResponse() {
        return commentResponse;
    }

    public MutableLiveData<List<CommentsItem>> getComments() {
        return comments;
    }

    /**
     * cacheKey becomes the mode, type goes into the for field, and itemId goes into movie_id.
     */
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
            // A JSONException is only printed, and the request still goes out with the fields set
            // before it.
            e.printStackTrace();
        }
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
                        getComments().setValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        if (response.body() == null) {
                            getComments().setValue(new ArrayList<>());
                            return;
                        }
                        // Decoding uses the same XOR secret. Trimming makes a reply of only
                        // whitespace take the empty branch.
                        String responceString = AppUtils.xorStrings(response.body().toString(), endpoint.getSecret());
                        responceString = responceString.trim();
                        if (!TextUtils.isEmpty(responceString)){
                            // The reply is a single object, not a list. Only its comments list is
                            // published, and a missing object or missing list becomes an empty
                            // list.
                            CommentBaseResponce commentBaseResponce = new JsonParser<CommentBaseResponce>().fromJson(responceString, CommentBaseResponce.class);
                            if (commentBaseResponce != null && commentBaseResponce.getComments()!=null){
                                getComments().setValue(commentBaseResponce.getComments());
                            }else {
                                getComments().setValue(new ArrayList<>());
                            }
                        }else{
                            getComments().setValue(new ArrayList<>());
                        }
                    }
                });
    }

    public MutableLiveData<List<TMoviesDetails>> getMovies() {
        return movies;
    }

    /**
     * Sends cacheKey as mode and itemId as movie_id, and expects a JSON array of TMoviesDetails
     * rather than a wrapper object.
     */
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
                        getMovies().setValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        if (response.body() == null) {
                            getMovies().setValue(new ArrayList<>());
                            return;
                        }
                        String responceString = AppUtils.xorStrings(response.body(), endpoint.getSecret());
                        responceString = responceString.trim();
                        if (!TextUtils.isEmpty(responceString)){
                            List<TMoviesDetails> json = null;
                            try {
                                // If parsing fails, the catch below publishes an empty list in
                                // place of the result.
                                json = JsonParser.fromJsonList(responceString, TMoviesDetails.class);
                                getMovies().setValue(json);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getMovies().setValue(new ArrayList<>());
                            }
                        }else {
                            getMovies().setValue(new ArrayList<TMoviesDetails>());
                        }
                    }
                });
    }

    /**
     * Adds name, for, movie_id and ratingPoints to the usual fields. The comment text is sent
     * Base64-encoded rather than as given.
     */
    public void postComment(String name, String comment, String cacheKey, String type, int itemId, int rating){
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", cacheKey);
            jsonObject.put("token", MainApplication.prefs.getUserAccessToken().get());
            jsonObject.put("for", type);
            jsonObject.put("movie_id", itemId);
            jsonObject.put("name", name);
            // The field holds a "base64:" prefix followed only by Base64 characters. With
            // Base64.DEFAULT, "hi" becomes "base64:aGk=" followed by a newline.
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
                        // Failure is signalled with null here, unlike the list loads, which
                        // publish an empty list.
                        getCommentResponse().setValue(null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        if (response.body() == null) {
                            getCommentResponse().setValue(null);
                            return;
                        }
                        String responceString = AppUtils.xorStrings(response.body().toString(), endpoint.getSecret());
                        responceString = responceString.trim();
                        if (!TextUtils.isEmpty(responceString)){
                            // The parsed object is published as is; none of its fields are checked
                            // here.
                            CommentBaseResponce commentBaseResponce = new JsonParser<CommentBaseResponce>().fromJson(responceString, CommentBaseResponce.class);
                            getCommentResponse().setValue(commentBaseResponce);
                        }else{
                            getCommentResponse().setValue(null);
                        }
                    }
                });
    }
}
