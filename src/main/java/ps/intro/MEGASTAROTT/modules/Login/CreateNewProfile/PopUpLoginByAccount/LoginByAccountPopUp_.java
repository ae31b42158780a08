package ps.intro.MEGASTAROTT.modules.Login.CreateNewProfile.PopUpLoginByAccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

/**
 * Subclass that binds its views and click handlers after inflation; callers construct this type,
 * not the base popup.
 */
public final class LoginByAccountPopUp_ extends LoginByAccountPopUp implements a, b {
    public boolean viewsInjected = false;
    public final c viewHelper = new c();

    public LoginByAccountPopUp_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    // Registers this view on its own notifier, then restores the previously active one.
    public final void init() {
        c pauseResumeListeners = c.c(this.viewHelper);
        c.b(this);
        c.c(pauseResumeListeners);
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes view binding run once even if onFinishInflate is called again.
        if (!this.viewsInjected) {
            this.viewsInjected = true;
            this.viewHelper.a(this);
        }
        // Views are bound before the base onFinishInflate runs, so the base class already sees its
        // fields set.
        super.onFinishInflate();
    }

    @Override
    public void q(a finder) {
        this.avatarView = (ImageView) finder.j(R.id.img_login_avatar);
        this.profileNameView = (TextView) finder.j(R.id.txt_profile_name);
        this.passwordView = (EditText) finder.j(R.id.etxt_login_password);
        View view = finder.j(R.id.btn_login);
        View view2 = finder.j(R.id.btn_login_cancel);
        // Each button is optional; a layout without it simply gets no click handler instead of a
        // null dereference.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginByAccountPopUp_.this.onLoginClicked();
                }
            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginByAccountPopUp_.this.onCancelClicked();
                }
            });
        }
    }
}
