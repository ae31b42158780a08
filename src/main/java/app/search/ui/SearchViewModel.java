/*
 * Runs the remote search and publishes its results as three LiveData lists for the fragment to
 * observe. searchRemote builds a JSON request from the query, stored login details and device
 * identifiers, passes it through xorStrings with the endpoint secret, and posts it as a multipart
 * form. The response goes through the same call and secret, is parsed into a SearchResoponse, and
 * its lists are set on the matching LiveData. A null body or null parse result empties all three
 * lists, and an empty decoded body or a network failure empties movies and series. A parse
 * exception publishes nothing.
 */
package app.search.ui;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;

import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import ps.intro.MEGASTAROTT.model.daoModel.SearchResoponse;

import app.network.ApiCallback;
import app.network.ApiEndpoint;
import app.network.api.ApiService;
import app.base.BaseViewModel;
import app.core.MainApplication;
import app.device.AppUtils;
import app.util.JsonParser;
import app.util.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

public class SearchViewModel<T> extends BaseViewModel<T> {
    public MutableLiveData<List<TChannel>> liveChannels = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> movies = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> series = new MutableLiveData<>();

    /**
     * word is sent as given; the fragment passes it already prefixed and encoded. Each call builds
     * its own endpoint and request and cancels none before it, so whichever response lands last
     * sets the lists.
     */
    public void searchRemote(String word) {
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jObj = new JSONObject();
        // A JSONException is only printed, and the request still goes out with the fields put
        // before the failure.
        try {
            jObj.put("mode", "search");
            jObj.put("search", word);
            jObj.put("token", MainApplication.prefs.getUserAccessToken().get());
            jObj.put("code", MainApplication.prefs.getUserLoginCode().get());
            jObj.put("user", MainApplication.prefs.getUserLoginUser().get());
            jObj.put("pass", MainApplication.prefs.getUserLoginPass().get());
            // remember_me is sent as the string "true", not as a JSON boolean.
            jObj.put("remember_me", "true");
            jObj.put("sn", AppUtils.getSerialNumber(MainApplication.appContext));
            jObj.put("model", Build.MODEL);
            jObj.put("group", endpoint.getVersion());
            jObj.put("mac", AppUtils.getStoredUuid());
            jObj.put("app_ver", MainApplication.appVersion);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        // the payload is encoded with the endpoint secret before it is sent
        MultipartBody.Builder formData = new MultipartBody.Builder();
        formData.setType(MultipartBody.FORM);
        // The whole JSON text travels in a single form field named "json".
        formData.addFormDataPart("json", AppUtils.xorStrings(jObj.toString(), endpoint.getSecret()));
        MultipartBody body = formData.build();

        RetrofitClient
                .getRetrofit()
                .create(ApiService.class)
                .fetchRaw(endpoint.getBaseUrl(), body)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Retrofit delivers enqueue callbacks on the Android main thread, which
                        // setValue requires. ApiCallback's own handling runs first.
                        super.onResponse(call, response);
                        if (response.body() == null) {
                            getMovies().setValue(new ArrayList<>());
                            liveChannels.setValue(new ArrayList<>());
                            series.setValue(new ArrayList<>());
                            return;
                        }
                        String data = response.body().toString();
                        // The body is decoded with the same xorStrings call and secret used for
                        // the request. trim makes a whitespace-only result count as empty.
                        String decrypted = AppUtils.xorStrings(data, endpoint.getSecret()).trim();
                        if (!TextUtils.isEmpty(decrypted)) {
                            JsonParser<SearchResoponse> parser = new JsonParser<>();
                            try {
                                SearchResoponse wrapper = parser.fromJson(
                                        decrypted, SearchResoponse.class);
                                // A null parse result publishes three empty lists, so the
                                // observers still reveal the layout and show no-data.
                                if (wrapper == null) {
                                    getMovies().setValue(new ArrayList<>());
                                    liveChannels.setValue(new ArrayList<>());
                                    series.setValue(new ArrayList<>());
                                    return;
                                }

                                // The wrapper's lists are passed on as they are; the fragment's
                                // observers treat a null list like an empty one.
                                getMovies().setValue(wrapper.getMovies());
                                liveChannels.setValue(wrapper.getLive());
                                series.setValue(wrapper.getSeries());
                            } catch (Exception e) {
                                // On a parse error no LiveData is updated, so the observers do not
                                // fire for this search.
                                e.printStackTrace();

                            }
                        } else {
                            // Empty decoded text empties movies and series and leaves liveChannels
                            // unchanged.
                            getMovies().setValue(new ArrayList<>());
                            series.setValue(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                        // A failure empties the same two lists, so the fragment reveals its layout
                        // and shows no-data for both grids.
                        getMovies().setValue(new ArrayList<>());
                        series.setValue(new ArrayList<>());
                    }
                });
    }


    public MutableLiveData<List<TChannel>> getLiveChannels() {
        return liveChannels;
    }


    public MutableLiveData<List<TMovies>> getMovies() {
        return movies;
    }

    public MutableLiveData<List<TSeries>> getSeries() {
        return series;
    }
}
