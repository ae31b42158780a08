package app.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Used to connect to the remote server.
 */
public interface ApiService {
    /**
     * Each call supplies its own address. The String converter still reads the body whole.
     */
    @POST
    @Streaming
    Call<String> fetchRaw(@Url String url, @Body RequestBody body);
}
