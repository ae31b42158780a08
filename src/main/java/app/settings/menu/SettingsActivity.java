/*
 * Builds the settings screen: setupScreen shows the account expiry and the stored device id under
 * a "MAC:" label, fills items, then binds them to a three-column grid. A tapped row reaches
 * onMenuItemSelected through MenuItemView, which switches on the item's action. Depending on the
 * action it opens a dialog or bottom sheet, writes preferences, copies the activation code, or
 * signs out. Sign-out clears preferences except one saved value, empties the local user and
 * favorite tables, and restarts at the login screen. The extra user-dependent entries depend on
 * the first row of the local user table.
 */
package app.settings.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.LoginModel;
import ps.intro.MEGASTAROTT.model.TUser;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;

import app.core.MainApplication;
import app.device.AppUtils;
import app.ui.adapter.ItemAdapter;
import app.util.AlertBuilder;
import app.base.BaseActivity;
import app.media.client.screens.settings.language.LanguagePopup;
import app.media.client.screens.settings.player.MoviesBottomSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SettingsActivity extends BaseActivity {

    /**
     * Created once in setupAdapter, using the row_menu_setting layout for each entry.
     */
    public ItemAdapter<MenuItem> adapter;

    /**
     * menuList, expiryText and macText must be set before this runs. Items are loaded before the
     * adapter is built, so the adapter receives the full list in one addData call.
     */
    public void setupScreen() {
        if (Build.VERSION.SDK_INT >= 19) {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, and it is
            // applied only on API 19 and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // The expiry is shown exactly as the login model returns it, with no formatting.
        LoginModel loginModel = AppUtils.loadLoginModel(LoginModel.class);
        expiryText.setText("Expires on: " + loginModel.getExpire());
        macText.setText("MAC: " + AppUtils.getStoredUuid());
        loadMenuItems();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new ItemAdapter<MenuItem>(R.layout.row_menu_setting);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Three columns per row, so ten entries, for example, fill rows of 3, 3, 3 and 1.
        menuList.setLayoutManager(new GridLayoutManager(this, 3));
        menuList.setAdapter(adapter);
        adapter.addData(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * item and its action must be non-null, because switching on a null enum throws a
     * NullPointerException.
     */
    public void onMenuItemSelected(MenuItem item) {
        AlertBuilder alertBuilder;
        switch (item.getAction()) {
            case show_loader:
                 alertBuilder = AlertBuilder.create();
                alertBuilder.setTitle("Loader");
                alertBuilder.setMessage("Are you sure you want to show a shape for download while browsing");
                alertBuilder.setType(3);
                alertBuilder.setConfirmText("show");
                alertBuilder.setCancelText("not show");
                // Both buttons write the isShowLoader preference: cancel stores false and confirm
                // stores true. Choosing cancel therefore turns the loader off rather than leaving
                // the setting unchanged.
                alertBuilder.setCancelAction(() -> MainApplication.prefs.isShowLoader().put(false));
                alertBuilder.setConfirmAction(() -> MainApplication.prefs.isShowLoader().put(true));
                alertBuilder.show();
                break;
            case PlayerType:
                MoviesBottomSheet exploreBottomSheet;
                // The layout's root view must be a MoviesBottomSheet or the cast fails, and
                // setupViews runs only after the sheet is shown.
                exploreBottomSheet = (MoviesBottomSheet) inflater.inflate(R.layout.popup_chooes_player_type, null);
                AppUtils.showBottomSheet(this, exploreBottomSheet, false, true);
                exploreBottomSheet.setupViews();
                break;
            case lock_packages:
                View view = MainApplication.getCurrentUser().getLayoutInflater().inflate(R.layout.edittext_popup1, null);
                final EditText etConfirmPass = view.findViewById(R.id.etConfirmPass);
                final EditText etNewPass = view.findViewById(R.id.etNewPass);
                final EditText etOldPass = view.findViewById(R.id.etOldPass);
                // Validation runs in the "yes" handler. The checks run in order, the first failure
                // shows its toast, and dismiss is called only when every check passes.
                AppUtils.showViewDialog(this, "Channel lock password", "Change the password when the channel is locked", "no", "yes", view, (dialog, which) -> {
                    String oldP = etOldPass.getText().toString();
                    if (TextUtils.isEmpty(etOldPass.getText().toString())) {
                        MainApplication.showToast("Old password field is mandatory");
                    } else if (TextUtils.isEmpty(etNewPass.getText().toString())) {
                        MainApplication.showToast("New password field is mandatory");
                    } else if (TextUtils.isEmpty(etConfirmPass.getText().toString())) {
                        MainApplication.showToast("Confirm password field is mandatory");
                    } else if (!etOldPass.getText().toString().equalsIgnoreCase(MainApplication.prefs.getDefaultPass().get())) {
                        MainApplication.showToast("The old password field is incorrect");
                    } else if (!etConfirmPass.getText().toString().equalsIgnoreCase(etNewPass.getText().toString())) {
                        MainApplication.showToast("The new password and confirmation do not match");
                    } else {
                        dialog.dismiss();
                        // The comparisons above ignore case. With stored "abc", old "ABC", new
                        // "pass1" and confirm "PASS1", every check passes and "pass1" is saved
                        // exactly as typed in the new-password field.
                        MainApplication.prefs.getDefaultPass().put(etNewPass.getText().toString());
                    }
                }, (dialog, which) -> dialog.dismiss());
                break;
            case reset:
                 alertBuilder = AlertBuilder.create();
                alertBuilder.setTitle("Sign out of the account");
                alertBuilder.setMessage("Are you sure you want to exit the account?\nNote: Please copy the access code because it will be deleted from the application");
                alertBuilder.setType(1);
                alertBuilder.setConfirmText("sign out");
                alertBuilder.setCancelText("not going out");
                // Cancelling only closes the alert and changes nothing.
                alertBuilder.setCancelAction(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                alertBuilder.setConfirmAction(new Runnable() {
                    @Override
                    public void run() {
                        // Keep this value across the preference reset
                        String code = MainApplication.prefs.getMacAddress().get();
                        // clear wipes every preference, so the getMacAddress value must be read
                        // before it and written back after. Moving the read below clear would lose
                        // that value.
                        MainApplication.prefs.clear();
                        MainApplication.prefs.getMacAddress().put(code);
                        // The saved login data and the local users and favorites are dropped as
                        // well, so the next session starts with no cached account.
                        AppUtils.saveLoginData("");
                        DatabaseHelper.getInstance().getUserDao().DeleteAllUser();
                        DatabaseHelper.getInstance().getFavoriteDao().DeleteAllFavorite();
                        // NEW_TASK starts the login screen in a fresh task. finishAffinity then
                        // closes this activity and those beneath it with the same affinity, so
                        // Back cannot return here.
                        LoginActivity_.intent(SettingsActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                        finishAffinity();


                    }
                });
                alertBuilder.show();
                break;
            case language:
                // Follows the same pattern as PlayerType: the layout root must be a LanguagePopup,
                // and it is set up after being shown.
                LanguagePopup popup = (LanguagePopup) inflater.inflate(R.layout.popup_language, null);
                AppUtils.showBottomSheet(this, popup, false, true);
                popup.setupViews();
                break;
            case activation_code:
                // The code is the username of the saved login model, read at the moment the entry
                // is tapped.
                String activationCode = AppUtils.loadLoginModel(LoginModel.class).getUsername();
                // OK copies the code to the clipboard as plain text labelled "activation code" and
                // confirms with a short toast, while the other button only dismisses.
                AppUtils.showConfirmDialog(this, "Activation Code", "press 'OK' to Copy activation code: " + activationCode, (dialogInterface, i) -> {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("activation code", activationCode);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(SettingsActivity.this, "Code has been copied to clipboard", Toast.LENGTH_SHORT).show();
                }, (dialogInterface, i) -> dialogInterface.dismiss());
                break;
        }
    }

    /**
     * Appends six fixed entries, then extras by the first local user's type. Type 1 adds four (ten
     * in all), type 2 adds two (eight), and any other type, a null list or an empty table adds
     * none. Nothing clears items first, so a second call would duplicate every entry.
     */
    private void loadMenuItems() {
        // Ids are not stored, so only the order of these add calls decides the grid order. That is
        // why "show loader" appears before the reset entry despite its larger id.
        items.add(new MenuItem(1, getResources().getString(R.string.txt_set_video_player), R.drawable.ic_baseline_play_circle_outline_24, MenuItem.MenuAction.PlayerType));
        items.add(new MenuItem(2, "Lock channel", R.drawable.ic_baseline_lock_24, MenuItem.MenuAction.lock_packages));
        items.add(new MenuItem(4, "show loader", R.drawable.ic_baseline_refresh_24, MenuItem.MenuAction.show_loader));
        items.add(new MenuItem(3, getResources().getString(R.string.txt_reset), R.drawable.ic_baseline_refresh_24, MenuItem.MenuAction.reset));
        items.add(new MenuItem(6, getResources().getString(R.string.txt_language), R.drawable.ic_baseline_language_24, MenuItem.MenuAction.language));
        items.add(new MenuItem(7, getResources().getString(R.string.txt_activation_code), R.drawable.ic_baseline_vpn_key_24, MenuItem.MenuAction.activation_code));
        List<TUser> getTUser = DatabaseHelper.getInstance().getUserDao().getAllUser();
        if (getTUser != null) {
            if (!getTUser.isEmpty()) {
                // Only the first row of the user table is examined, so later users never change
                // the menu.
                if (getTUser.get(0) != null && getTUser.get(0).getType() == 1) {
                    items.add(new MenuItem(8, getResources().getString(R.string.txt_profiles_list), R.drawable.ic_baseline_supervised_user_circle_24, MenuItem.MenuAction.profiles_list));
                    items.add(new MenuItem(9, getResources().getString(R.string.txt_add_new_profile), R.drawable.ic_add_black_24dp, MenuItem.MenuAction.add_new_profile));
                    items.add(new MenuItem(10, getResources().getString(R.string.txt_reset_password), R.drawable.ic_vpn_key_black_24dp, MenuItem.MenuAction.reset_password));
                    items.add(new MenuItem(11, getResources().getString(R.string.txt_edit_profile), R.drawable.ic_edit_black_24dp, MenuItem.MenuAction.edit_profile));
                }
                if (getTUser.get(0) != null && getTUser.get(0).getType() == 2) {
                    items.add(new MenuItem(8, getResources().getString(R.string.txt_profiles_list), R.drawable.ic_baseline_supervised_user_circle_24, MenuItem.MenuAction.profiles_list));
                    items.add(new MenuItem(10, getResources().getString(R.string.txt_reset_password), R.drawable.ic_vpn_key_black_24dp, MenuItem.MenuAction.reset_password));
                }
            }
        }

    }

    /**
     * Must be set before setupScreen runs, since setupAdapter gives it the grid layout and the
     * adapter.
     */
    public RecyclerView menuList;

    public TextView expiryText;
    public TextView macText;

    /**
     * Starts empty on each instance, and loadMenuItems fills it before setupAdapter hands it to
     * the adapter.
     */
    public List<MenuItem> items = new ArrayList<>();

}
