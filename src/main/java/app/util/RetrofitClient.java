/*
 * Builds the app's shared Retrofit instance on an OkHttp client with 60-second timeouts, a 10 MiB
 * disk cache, header and cache-control interceptors, and basic logging. Responses are converted to
 * strings, and callbacks are delivered on the main thread. It reads MainApplication.appContext, so
 * it can run only after that field is set.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import app.core.MainApplication;
import app.device.AppUtils;
import app.network.AuthInterceptor;

/**
 * class used to generate api to connect to remote server.
 *
 */
public class RetrofitClient {
    /**
     * Null until the first getRetrofit call, then held for every later call.
     */
    public static Retrofit retrofitInstance;

    /**
     * @return Retrofit object that generates api from {@link app.network.api.ApiService} class
     */
    public static Retrofit getRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        int TIMEOUT_SECONDS = 60;
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // 10 * 1024 * 1024 = 10,485,760 bytes of cache in the app's cache directory.
        int cacheSize = 10 * 1024 * 1024;
        builder.cache(new Cache(MainApplication.appContext.getCacheDir(), cacheSize));
        // This application interceptor runs once per call and adds AuthInterceptor's headers
        // before the cache is consulted.
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return new AuthInterceptor().intercept(chain);
            }
        });
        // This network interceptor runs only for requests that reach the network, so its rewritten
        // response header is what the cache stores.
        Interceptor onlineInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                // Sets max-age 0 with max-stale of 60 days; the request is rewritten only when the
                // device is online.
                cacheBuilder.maxAge(0, TimeUnit.SECONDS);
                cacheBuilder.maxStale(60, TimeUnit.DAYS);
                CacheControl cacheControl = cacheBuilder.build();
                Request request = chain.request();
                if (AppUtils.isNetworkAvailable(MainApplication.appContext)) {
                    Request.Builder builder = request.newBuilder();
                    builder.cacheControl(cacheControl);
                    request = builder.build();
                }
                Response originalResponse = chain.proceed(request);
                // Connectivity is checked again after the response arrives, so the stored header
                // reflects the state at that moment. Online it is max-age=0; offline it is
                // only-if-cached with max-stale 5,184,000 seconds (60 days).
                boolean connected = AppUtils.isNetworkAvailable(MainApplication.appContext);
                Response.Builder responseBuilder = originalResponse.newBuilder();
                if (connected) {
                    int maxAge = 0;
                    responseBuilder.header("Cache-Control", "public, max-age="+maxAge);
                } else {
                    int maxStale = 60 * 24 * 60 * 60;
                    responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale="+maxStale);
                }
                return responseBuilder.build();
            }
        };
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        builder.addNetworkInterceptor(onlineInterceptor);
        OkHttpClient client = builder.build();
        // Only the first call builds the Retrofit. Later calls return the cached instance, which
        // keeps the client from that first call.
        if (retrofitInstance == null) {
            Retrofit.Builder b = new Retrofit.Builder();
            // Relative URLs resolve against this base, while an absolute @Url, as ApiService uses,
            // replaces it.
            b.baseUrl("http://service.example/api/api/v1/");
            b.client(client);
            // Callbacks are posted to a Handler on the main looper, so ApiCallback code runs on
            // the UI thread.
            b.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            // This is the only converter, so only String bodies convert, and other body types fail
            // when Retrofit builds the call.
            b.addConverterFactory(new StringConverterFactory());
            retrofitInstance = b.build();
        }
        return retrofitInstance;
    }

}
