/*
 * A view meant for a bottom sheet. setDialog and setUser must run before either click handler,
 * because both handlers use dialog, and the login handler also uses user. On a password match,
 * login passes the stored code, activation username and activation password to
 * LoginActivity.login.
 */
package ps.intro.MEGASTAROTT.modules.Login.CreateNewProfile.PopUpLoginByAccount;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.model.TUser;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity;

import app.device.AppUtils;
import app.ui.base.BaseItemView;

/** Asks a saved profile's password and logs in with the account the profile keeps. */
public class LoginByAccountPopUp extends BaseItemView {
    public ImageView avatarView;
    public TextView profileNameView;
    public EditText passwordView;
    public AlertDialog dialog;
    public TUser user;

    public LoginByAccountPopUp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setUser(TUser user) {
        // avatarView and profileNameView must already be bound when this runs.
        this.user = user;
        avatarView.setImageResource(AppUtils.getAvatarDrawable(user.avatar));
        profileNameView.setText(user.name);
    }

    public void onLoginClicked() {
        // An exact, case-sensitive comparison. On a mismatch the field shows an error and the
        // dialog stays open.
        if (!passwordView.getText().toString().equals(user.password)) {
            passwordView.setError(getResources().getString(R.string.txt_wrong_password));
            return;
        }
        // The dialog is dismissed before login starts. The context must be a LoginActivity, or the
        // cast below throws ClassCastException.
        dialog.dismiss();
        ((LoginActivity) getContext()).login(user.code, user.activationUsername, user.activationPassword);
    }

    public void onCancelClicked() {
        dialog.dismiss();
    }
}
