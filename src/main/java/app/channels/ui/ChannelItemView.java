/*
 * Renders one channel row and handles its actions. bindItem fills the name, a two-digit number and
 * the icon, and mirrors the channel's selected flag in the container's focus and selection. It
 * shows or hides the favorite and lock icons depending on whether the favorite store holds type-1
 * and type-8 records for the channel id. showOptions opens a two-button dialog whose labels depend
 * on those records and whose callbacks pass an icon and the channel to the hosting LiveTvActivity.
 * playChannel selects the channel, behind a password prompt when the type-8 record exists. All of
 * these read the channel set by bindItem.
 */
package app.channels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.model.TFavorite;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.ui.adapter.AdapterBindings;
import app.base.BaseFragment;
import app.device.AppUtils;
import app.core.MainApplication;

public class ChannelItemView extends LinearLayout implements ViewBinder<Object> {
    public TChannel channel;

    public TextView nameView;
    public TextView numberView;
    public SimpleDraweeView iconView;
    public ImageView favoriteIcon;
    public ImageView lockIcon;
    public LinearLayout container;

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    @Override
    public void bindViewModel(BaseFragment fragment) {
        AdapterBindings.attachViewModel(this, fragment);
    }

    @Override
    public void bindItem(Object item, int position) {
        // Bind the item data
        channel = (TChannel) item;
        nameView.setText(channel.getStreamDisplayName());
        // The number is the position plus one: position 0 shows "01" and position 9 shows "10".
        // From position 99 on, the number has three digits.
        numberView.setText(String.format("%02d", position + 1));
        iconView.setImageURI(channel.getStreamIcon());

        // Without the else branch, a view bound again to an unselected channel would keep the
        // highlight of the previous channel.
        if (channel.isSelected()){
            container.requestFocus();
            container.setSelected(true);
        } else {
            container.clearFocus();
            container.setSelected(false);
        }

        // Two separate lookups per bind, type 1 for the favorite icon and type 8 for the lock
        // icon; each null result hides its own icon.
        TFavorite tFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(1, channel.getId());
        if(tFavorite == null){
            favoriteIcon.setVisibility(GONE);
        }else {
            favoriteIcon.setVisibility(VISIBLE);
        }

        TFavorite tLockedChannelFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(8, channel.getId());
        if(tLockedChannelFavorite == null){
            lockIcon.setVisibility(GONE);
        }else {
            lockIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }

    public final void initViews() {
    }

    public void showOptions(){
        // Both records are read when the dialog opens, so the labels reflect the store at that
        // moment. Of the two callbacks, the first toggles the lock and the second toggles the
        // favorite, and each dismisses the dialog before calling the activity.
        TFavorite tLockedChannelFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(8, channel.getId());
        TFavorite tFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(1, channel.getId());
        AppUtils.showCustomButtonDialog(getContext(),
                "",
                "Select what to do?",
                tFavorite != null ? "remove from favourites" : "Add to Favorites",
                tLockedChannelFavorite == null ? "channel lock" : "Unlock",
                (dialog, which) -> {
                    dialog.dismiss();
                    ((LiveTvActivity)getContext()).toggleChannelLock(lockIcon, channel);
                },
                (dialog, which) -> {
                    dialog.dismiss();
                    ((LiveTvActivity)getContext()).toggleChannelFavorite(favoriteIcon, channel);
                });
    }

    public void playChannel(){
        TFavorite tLockedChannelFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(8, channel.getId());
        // A type-8 record means the password must be entered; without one the channel is selected
        // at once.
        if (tLockedChannelFavorite != null){
            View layout_edittext = MainApplication.getCurrentUser().getLayoutInflater().inflate(R.layout.edittext_popup, null);
            EditText editText = (EditText) layout_edittext.findViewById(R.id.etComments);
            AppUtils.showViewDialog(getContext(),
                    "Password",
                    "",
                    "no",
                    "Watch the channel",
                    layout_edittext,
                    (simple_popup_dealogue, which) -> {
                        // The text is read at press time. Only a match dismisses the dialog here
                        // and selects the channel; otherwise a toast is shown and the dialog is
                        // left open by this code.
                        if (editText.getText().toString().equalsIgnoreCase(MainApplication.prefs.getDefaultPass().get())){
                            simple_popup_dealogue.dismiss();
                            container.requestFocus();
                            container.setSelected(true);
                            ((LiveTvActivity)getContext()).selectChannel(channel, false);
                        } else MainApplication.showToast("The password is incorrect");
                    },
                    (simple_popup_dealogue, which) -> simple_popup_dealogue.dismiss());

        }else {
            container.requestFocus();
            container.setSelected(true);
            ((LiveTvActivity)getContext()).selectChannel(channel, false);
        }
    }
}
