package app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/** A view shown as a popup by AppUtils.showBottomSheet, which hands it the dialog that holds it. */
public class BaseItemView extends LinearLayout {
    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * attachTo only forwards to setDialog.
     */
    public void attachTo(AlertDialog dialog) {
        setDialog(dialog);
    }

    /**
     * Does nothing by default. Popups that close themselves override it to keep the dialog.
     */
    public void setDialog(AlertDialog dialog) {
    }
}
