/*
 * Logs in against the API. setupScreen offers the first saved profile in a bottom sheet, and each
 * form handler validates its fields before calling login. login builds a JSON request, passes it
 * through AppUtils.xorStrings with the endpoint secret, and posts it as the multipart field json.
 * The reply is decoded the same way. On status 100 or 101 it stores the credentials and token in
 * prefs, saves a profile if none exists, and opens home; any other status shows the server's
 * message.
 */
package ps.intro.MEGASTAROTT.modules.Login;

import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.LoginModel;
import ps.intro.MEGASTAROTT.model.TUser;
import ps.intro.MEGASTAROTT.modules.Home.HomeActivity_;
import ps.intro.MEGASTAROTT.modules.Login.CreateNewProfile.PopUpLoginByAccount.LoginByAccountPopUp;

import app.base.BaseActivity;
import app.core.MainApplication;
import app.device.AppUtils;
import app.network.ApiCallback;
import app.network.ApiEndpoint;
import app.network.api.ApiService;
import app.util.AlertBuilder;
import app.util.JsonParser;
import app.util.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The start screen: logs in by activation code, or by user and password, and opens home. A saved
 * profile is offered first, behind its own password.
 */
public class LoginActivity extends BaseActivity {
    public EditText codeField, userField, passField;

    public void setupScreen() {
        List<TUser> users = DatabaseHelper.getInstance().getUserDao().getAllUser();
        // Only the first stored profile is offered. An empty table shows no popup and leaves the
        // form in use.
        if (!users.isEmpty()) {
            // Inflated with no parent. The sheet is shown first, and setUser then fills in the
            // profile.
            LoginByAccountPopUp popup = (LoginByAccountPopUp) inflater.inflate(R.layout.popup_login_by_account, null);
            AppUtils.showBottomSheet(this, popup, false, true);
            popup.setUser(users.get(0));
        }
    }

    public void loginByCode() {
        if (AppUtils.validateField(this, codeField, null, AppUtils.ValidationType.GENERAL)) {
            // The code is trimmed. The empty user and pass values make login pick the active mode.
            login(codeField.getText().toString().trim(), "", "");
        }
    }

    public void loginByAccount() {
        if (AppUtils.validateField(this, userField, null, AppUtils.ValidationType.GENERAL)
                && AppUtils.validateField(this, passField, null, AppUtils.ValidationType.pass)) {
            // The username is trimmed, but the password is sent exactly as typed, spaces included.
            login("", userField.getText().toString().trim(), passField.getText().toString());
        }
    }

    /** Sends mode active with the code, or login with user and pass, as HomeActivity.verifyAccount does. */
    public void login(final String code, final String user, final String pass) {
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-empty code wins and sends mode active. Otherwise the request sends mode login
            // with the fixed code value plus user and pass.
            if (!TextUtils.isEmpty(code)) {
                jsonObject.put("mode", "active");
                jsonObject.put("code", code);
            } else {
                jsonObject.put("mode", "login");
                jsonObject.put("code", "0000000000");
                jsonObject.put("user", user);
                jsonObject.put("pass", pass);
            }
            // These fields are sent in both modes.
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(this));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", endpoint.getVersion());
            jsonObject.put("mac", AppUtils.getStoredUuid());
            jsonObject.put("app_ver", MainApplication.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON text is passed through AppUtils.xorStrings with the endpoint secret and
        // sent as the single form field json.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret())).build();
        // Loading is hidden in both callbacks, so every outcome clears it.
        showLoading("");
        RetrofitClient.getRetrofit().create(ApiService.class).fetchRaw(endpoint.getBaseUrl(), body).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                hideLoading();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                hideLoading();
                // A null body returns quietly, and the form stays as it was.
                if (response.body() == null) {
                    return;
                }
                // The reply goes through the same xorStrings call with the same secret, and is
                // trimmed before parsing.
                String rawJson = AppUtils.xorStrings(response.body(), endpoint.getSecret()).trim();
                LoginModel loginModel = new JsonParser<LoginModel>().fromJson(rawJson, LoginModel.class);
                if (loginModel == null) {
                    return;
                }
                // Status 100 and status 101 both open home, while a status such as 102 shows
                // loginModel's message in an alert.
                if (loginModel.getStatus() == 100 || loginModel.getStatus() == 101) {
                    // The stored values are the arguments as passed. A code login therefore stores
                    // an empty user and pass, and an account login stores an empty code.
                    MainApplication.prefs.getUserLoginCode().put(code);
                    MainApplication.prefs.getUserLoginUser().put(user);
                    MainApplication.prefs.getUserLoginPass().put(pass);
                    MainApplication.prefs.getUserAccessToken().put(loginModel.getToken());
                    AppUtils.saveLoginData(rawJson);
                    // A profile is saved only when the table is empty, so later logins through
                    // this path add none. The profile's password field is the code for code logins
                    // and pass otherwise.
                    if (DatabaseHelper.getInstance().getUserDao().getAllUser().isEmpty()) {
                        DatabaseHelper.getInstance().getUserDao().insert(new TUser(code, user, pass, loginModel.getUsername(),
                                TextUtils.isEmpty(code) ? pass : code, "default", 1));
                    }
                    HomeActivity_.intent(LoginActivity.this).setLoginModel(loginModel).start();
                    // Called after home is started, so the login screen leaves the back stack.
                    finish();
                } else {
                    AlertBuilder alert = AlertBuilder.create();
                    alert.setType(1);
                    alert.setMessage(loginModel.getMessage());
                    alert.show();
                }
            }
        });
    }
}
