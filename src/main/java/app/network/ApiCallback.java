package app.network;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import app.core.MainApplication;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base callback: any failure shows a toast. Successful responses do nothing unless a subclass
 * overrides onResponse.
 */
public class ApiCallback<T> implements Callback<T> {

    /**
     * Called when the request failed; shows a toast describing the failure.
     *
     * @param call The call that failed.
     * @param t    The exception or error that caused the failure.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d("TAG", "onFailure : " + t.getMessage());
        // SocketTimeoutException and ConnectException are both IOExceptions. Timeouts are
        // therefore excluded on the next line and get the generic message.
        boolean isNetwork = t != null && ((t instanceof IOException) || (t instanceof SocketTimeoutException) || (t instanceof ConnectException));
        MainApplication.showToast(isNetwork && !((t instanceof SocketTimeoutException) || (t instanceof TimeoutException)) ? "Please check your internet connection..." : "Oops something went wrong");
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }
}
