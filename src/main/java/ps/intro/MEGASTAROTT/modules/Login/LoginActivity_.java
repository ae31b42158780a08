/*
 * Adds AndroidAnnotations wiring to LoginActivity. onCreate routes view notifications through this
 * activity's notifier during base creation, then sets activity_login. Setting the content view
 * triggers onViewChanged, which binds the three fields, attaches the code and account buttons to
 * loginByCode and loginByAccount, and finally calls setupScreen. IntentBuilder_ starts this
 * activity from any context.
 */
package ps.intro.MEGASTAROTT.modules.Login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the login form and its two buttons after the content view is set, then calls setupScreen.
 */
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only for init_ and super.onCreate, so the listener registered by init_ lands
        // on viewNotifier. The previous notifier is restored before setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Base-class fields. setupScreen uses inflater to build the profile popup, so it must be
        // set before the layout is.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        application = MainApplication_.getInstance();
    }

    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        // Returns null when the id is missing from the layout, which the button checks below
        // handle.
        return findViewById(hasViewId);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged find the views. Each call binds again and
        // runs setupScreen again.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        codeField = hasViews.internalFindViewById(R.id.etxt_code);
        userField = hasViews.internalFindViewById(R.id.etxt_user);
        passField = hasViews.internalFindViewById(R.id.etxt_pass);
        View codeButton = hasViews.internalFindViewById(R.id.btn_login_code);
        View accountButton = hasViews.internalFindViewById(R.id.btn_login_account);
        // A layout without this button leaves it unwired instead of throwing.
        if (codeButton != null) {
            codeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.loginByCode();
                }
            });
        }
        if (accountButton != null) {
            accountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity_.this.loginByAccount();
                }
            });
        }
        // Called last, so the fields are set and the buttons wired before any saved-profile popup
        // appears.
        setupScreen();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<LoginActivity_.IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. Other contexts fall back to startActivity,
            // and the request code is lost.
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
