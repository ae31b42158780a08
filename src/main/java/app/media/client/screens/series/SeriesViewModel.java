/*
 * Sends three kinds of request to one server and publishes each result through LiveData:
 * fetchComments fills comments, fetchSeriesDetails fills seriesDetails, and postComment fills
 * commentBase. Each method builds a JSON object from its arguments plus stored login and device
 * fields. It XORs the JSON text with the ApiEndpoint secret and posts it as the multipart form
 * part "json" to that endpoint's base URL. On reply it XORs the body back with the same secret
 * before parsing it into a model. A missing, empty or failed reply yields an empty list for
 * comments and null for the other two, so observers get a value after every call.
 */
package app.media.client.screens.series;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;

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

import retrofit2.Call;
import retrofit2.Response;

/**
 * The request methods write the three LiveData fields with setValue from Retrofit callbacks, and
 * LiveData accepts setValue only on the main thread.
 */
public class SeriesViewModel<T> extends BaseViewModel<T> {

    public MutableLiveData<TSeriesResponse> seriesDetails = new MutableLiveData<TSeriesResponse>();

    /**
     * Asks for the comment list of one series and sends mode and forType unchanged as "mode" and
     * "for". The result replaces the whole comments value and is never appended to it.
     */
    public void fetchComments(String mode, String forType, int seriesId) {
        // A fresh ApiEndpoint per call supplies the "group" version, the XOR secret and the target
        // URL. The callback reuses this same instance, so the reply is decoded with the secret
        // that encoded the request.
        ApiEndpoint serverInfo = new ApiEndpoint();
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("mode", mode);
            jSon.put("for", forType);
            jSon.put("series_id", seriesId);
            // Preference values are read when the request is built, so later changes to them
            // affect only later requests.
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

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // The reply is decoded further down with the same getSecret value, so request and reply
        // share one key.
        multipartBuilder.addFormDataPart("json", AppUtils.xorStrings(jSon.toString(), serverInfo.getSecret()));

        MultipartBody multipartBody = multipartBuilder.build();

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchRaw(serverInfo.getBaseUrl(), multipartBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Calling super first lets ApiCallback's shared handling run before this branch
                // sets any value.
                super.onResponse(call, response);
                // Retrofit leaves the body null for a non-2xx reply, so an error status also lands
                // here and publishes an empty list.
                if (response.body() == null) {
                    getComments().setValue(new ArrayList<>());
                } else {
                    // Trimming makes a decoded reply that holds only whitespace count as empty
                    // below.
                    String responseBody = AppUtils.xorStrings(response.body().toString(), serverInfo.getSecret()).trim();
                    if (TextUtils.isEmpty(responseBody)) {
                        getComments().setValue(new ArrayList<>());
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    CommentBaseResponce commentBaseResponce = (CommentBaseResponce) jsonParser.fromJson(responseBody, CommentBaseResponce.class);
                    // A null model, or a model without a comments list, publishes an empty list,
                    // so this method never sets comments to null.
                    if (commentBaseResponce != null && commentBaseResponce.getComments() != null) {
                        getComments().setValue(commentBaseResponce.getComments());
                    } else {
                        getComments().setValue(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Network and conversion failures also publish an empty list, which keeps comments
                // non-null.
                getComments().setValue(new ArrayList<>());
            }
        });
    }

    public MutableLiveData<TSeriesResponse> getSeriesDetails() {
        return seriesDetails;
    }

    /**
     * Written only by postComment, it holds the parsed reply to the last posted comment, or null.
     */
    public MutableLiveData<CommentBaseResponce> getCommentBase() {
        return commentBase;
    }

    /**
     * Written only by fetchComments. postComment does not refresh it, so a screen that wants a new
     * comment listed must fetch again.
     */
    public MutableLiveData<List<CommentsItem>> getComments() {
        return comments;
    }

    /**
     * Sends the same payload as fetchComments, minus the "for" field.
     */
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

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("json", AppUtils.xorStrings(jSon.toString(), serverInfo.getSecret()));

        MultipartBody multipartBody = multipartBuilder.build();

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchRaw(serverInfo.getBaseUrl(), multipartBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);

                // A null body, including one from a non-2xx status, publishes null so observers
                // can tell the request ended without data.
                if (response.body() == null) {
                    getSeriesDetails().setValue(null);
                } else {
                    String responseBody = AppUtils.xorStrings(response.body(), serverInfo.getSecret()).trim();
                    if (TextUtils.isEmpty(responseBody)) {
                        getSeriesDetails().setValue(null);
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    // Whatever the parser returns is published without a check, so null reaches
                    // observers if the parser gives none.
                    TSeriesResponse seasonResponse = (TSeriesResponse) jsonParser.fromJson(responseBody, TSeriesResponse.class);
                    getSeriesDetails().setValue(seasonResponse);
                    Log.e("SeriesDetails", "onResponse: " + responseBody);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getSeriesDetails().setValue(null);
            }
        });
    }

    /**
     * comment must not be null, because a NullPointerException from getBytes is not caught by the
     * JSONException handler.
     */
    public void postComment(String name, String comment, String mode, String forType, int seriesId, int ratingPoints) {
        ApiEndpoint serverInfo = new ApiEndpoint();
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("mode", mode);
            jSon.put("for", forType);
            jSon.put("series_id", seriesId);
            jSon.put("name", name);
            // The text is turned into bytes with the platform default charset, then encoded with
            // Base64.DEFAULT, which wraps long output and ends with a newline. For example "hi"
            // becomes "base64:aGk=\n".
            jSon.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(), Base64.DEFAULT));
            // ratingPoints is sent as a JSON number with no range check here.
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

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("json", AppUtils.xorStrings(jSon.toString(), serverInfo.getSecret()));

        MultipartBody multipartBody = multipartBuilder.build();

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.fetchRaw(serverInfo.getBaseUrl(), multipartBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getCommentBase().setValue(null);
                } else {
                    String responseBody = AppUtils.xorStrings(response.body().toString(), serverInfo.getSecret()).trim();
                    if (TextUtils.isEmpty(responseBody)) {
                        getCommentBase().setValue(null);
                        return;
                    }
                    JsonParser jsonParser = new JsonParser();
                    CommentBaseResponce commentBaseResponce = (CommentBaseResponce) jsonParser.fromJson(responseBody, CommentBaseResponce.class);
                    // Unlike fetchComments, this publishes the whole parsed reply, and a null from
                    // the parser passes straight through.
                    getCommentBase().setValue(commentBaseResponce);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getCommentBase().setValue(null);
            }
        });
    }

    /**
     * These fields are declared after the methods but are still initialized at construction, so
     * getCommentBase and getComments never return null.
     */
    public MutableLiveData<CommentBaseResponce> commentBase = new MutableLiveData<CommentBaseResponce>();
    public MutableLiveData<List<CommentsItem>> comments = new MutableLiveData<List<CommentsItem>>();

}
