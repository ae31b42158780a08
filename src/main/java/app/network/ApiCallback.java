package app.network;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import app.core.MainApplication;
import t.d_2;
import t.f_2;
import t.t_2;

public class ApiCallback<T> implements f_2<T> {

    /**
     * Called when the request failed; shows a toast describing the failure.
     *
     * @param call The call that failed.
     * @param t    The exception or error that caused the failure.
     */
    @Override
    public void a(d_2<T> call, Throwable t) {
        Log.d("TAG", "onFailure : " + t.getMessage());
        boolean isNetwork = t != null && ((t instanceof IOException) || (t instanceof SocketTimeoutException) || (t instanceof ConnectException));
        MainApplication.showToast(isNetwork && !((t instanceof SocketTimeoutException) || (t instanceof TimeoutException)) ? "Please check your internet connection..." : "Oops something went wrong");
    }

    @Override
    public void b(d_2<T> call, t_2<T> response) {
    }
}
