/*
 * Binds a login pop-up view to its layout through the AndroidAnnotations notifier. The constructor
 * registers the view as a listener on its own notifier. When inflation finishes, onFinishInflate
 * fires that notifier, and onViewChanged then looks up the avatar, profile name and password views
 * and forwards the login and cancel buttons' clicks to onLoginClicked and onCancelClicked. The
 * inherited view fields stay unset until onFinishInflate has run.
 */
package ps.intro.MEGASTAROTT.modules.Login.CreateNewProfile.PopUpLoginByAccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginByAccountPopUp_ extends LoginByAccountPopUp implements HasViews, OnViewChangedListener {
    /**
     * Set before notifying so a repeated onFinishInflate skips the lookup and only calls the
     * parent.
     */
    public boolean viewsInjected = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public LoginByAccountPopUp_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    // Registers this view on its own notifier, then restores the previously active one.
    public final void init() {
        OnViewChangedNotifier pauseResumeListeners = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(pauseResumeListeners);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The notifier finds child views through this method, so ids resolve within this view's
        // own hierarchy.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.viewsInjected) {
            this.viewsInjected = true;
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.avatarView = (ImageView) finder.internalFindViewById(R.id.img_login_avatar);
        this.profileNameView = (TextView) finder.internalFindViewById(R.id.txt_profile_name);
        this.passwordView = (EditText) finder.internalFindViewById(R.id.etxt_login_password);
        View loginButton = finder.internalFindViewById(R.id.btn_login);
        View cancelButton = finder.internalFindViewById(R.id.btn_login_cancel);
        // If the layout has no view with this id, findViewById returns null and the click handler
        // is simply not attached.
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginByAccountPopUp_.this.onLoginClicked();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginByAccountPopUp_.this.onCancelClicked();
                }
            });
        }
    }
}
