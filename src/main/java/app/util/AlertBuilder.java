/*
 * Collects dialog settings through chained setters and shows them as a SweetAlertDialog on the
 * current activity. show checks that a title or message exists and fills in default button texts.
 * It adds a confirm or cancel button only for an action that has been set. A click dismisses the
 * dialog and then runs the action.
 */
package app.util;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.core.MainApplication;

/**
 * Class for building and showing dialogs
 *
 */
public class AlertBuilder {

    public String message;
    public String title="";
    public String confirmText;
    public String cancelText;
    /**
     * Either action may stay null; a null action means its button is not configured.
     */
    public Runnable confirmAction, cancelAction;
    public static AlertBuilder create() {
        return new AlertBuilder();
    }

    /**
     * Passed unchanged to the SweetAlertDialog constructor as the dialog type.
     */
    public int type = 3;

    /**
     * Controls both cancelling with the back key and cancelling on a touch outside the dialog.
     */
    public boolean cancelable = true;

    public AlertBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertBuilder setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Read at click time, so the action that runs is whichever was set when the button is pressed,
     * not when show was called.
     */
    public static Runnable getCancelAction(AlertBuilder builder) {
        return builder.cancelAction;
    }

    public AlertBuilder setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
        return this;
    }

    public static Runnable getConfirmAction(AlertBuilder builder) {
        return builder.confirmAction;
    }

    public AlertBuilder setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }

    public AlertBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }


    public AlertBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public void show() {
        // When both title and message are null or empty, a toast is shown instead and no dialog is
        // built.
        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            MainApplication.showToast("Enter the title or text of the message");
            return;
        }
        // The current activity serves as the dialog's context.
        SweetAlertDialog dialog = new SweetAlertDialog(MainApplication.getCurrentUser(), type);
        dialog.setTitleText(title);
        if (!TextUtils.isEmpty(message)) {
            dialog.setContentText(message);
        }

        // The default texts are written back into the fields, so a later show reuses them.
        if(TextUtils.isEmpty(confirmText))
            confirmText = "ok";

        if(TextUtils.isEmpty(cancelText))
            cancelText = "Cancell";
        // The confirm text is applied only inside this branch, so a confirm text set without an
        // action is not shown.
        if (confirmAction != null) {
            dialog.setConfirmText(confirmText);
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // The dialog is dismissed before the action runs, so an action that opens
                    // another dialog does so after this one has closed.
                    sweetAlertDialog.dismiss();
                    AlertBuilder.getConfirmAction(AlertBuilder.this).run();
                }
            });
        }
        if (cancelAction != null) {
            dialog.setCancelText(cancelText);
            dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    AlertBuilder.getCancelAction(AlertBuilder.this).run();
                }
            });
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
