package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.core.MainApplication;
import app.util.LocaleHelper;

/**
 * Base of every screen: holds the inflater and application that the generated subclasses set, keeps
 * itself as MainApplication's current screen, shows a loading dialog and offers the setup hook.
 */
public class BaseActivity extends AppCompatActivity {
    public LayoutInflater inflater;
    public MainApplication application;
    public SweetAlertDialog loadingDialog;

    /**
     * The saved locale is applied here, before the activity's resources exist, so every string
     * this screen loads comes out in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume, so after returning from another screen MainApplication points at
        // the one now in front.
        MainApplication.setCurrentUser(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentUser(this);
    }

    /** Called once the views are bound; screens override it to set themselves up. */
    public void initScreen() {
    }

    public void showLoading(String message) {
        // Any earlier dialog is closed first; otherwise it would stay on screen with nothing left
        // to dismiss it.
        hideLoading();
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText(message);
        // Back cannot close it; only hideLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
