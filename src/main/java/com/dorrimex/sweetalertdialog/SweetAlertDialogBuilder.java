/*
 * Two layers keep an alert configurable before and while it shows: the public Builder stores every
 * setting, and each show() creates a SweetAlertDialogBuilder snapshot that owns one
 * SweetAlertDialog. After the first show(), Builder setters both update their own field and
 * forward the change through the inner setNew methods, which reach the dialog only while it is
 * showing. A change made while showing thus takes effect at once and is also kept for the next
 * show(); a change made before or after showing waits for the next show().
 */
package com.dorrimex.sweetalertdialog;

import android.content.Context;

import androidx.annotation.StringRes;

import com.dorrimex.sweetalertdialog.SweetAlertDialog.OnButtonClickListener;

/**
 * Creates a SweetAlertDialog and forwards changes to it while it is showing.
 */
public class SweetAlertDialogBuilder {

    private Context context;
    private String message;
    private Integer messageId;
    private int alertType;
    private String buttonName;
    private Integer buttonNameId;
    private boolean isCancelable;
    private OnButtonClickListener onButtonClickListener;

    /**
     * Set by show() and kept after the dialog closes, hence the isVisible checks in the setters.
     */
    private SweetAlertDialog dialog;

    /**
     * Private: only the nested Builder creates instances, passing its current fields.
     */
    private SweetAlertDialogBuilder(Context context, String message, Integer messageId,
                                    @SweetAlertType int alertType, String buttonText, @StringRes Integer buttonNameId,
                                    boolean isCancelable,OnButtonClickListener onButtonClickListener){
        this.context =  context;
        this.message = message;
        this.messageId = messageId;
        this.alertType =alertType;
        this.buttonName = buttonText;
        this.buttonNameId = buttonNameId;
        this.isCancelable = isCancelable;
        this. onButtonClickListener = onButtonClickListener;
    }
    /*==============================================Internal Calls=================================================*/
    private void show() {
        // Each call builds a new SweetAlertDialog; Builder.show() dismisses the one shown before.
        dialog = new SweetAlertDialog(context, message,messageId, alertType, buttonName, buttonNameId, isCancelable,onButtonClickListener);
        dialog.show();
    }

    /*==============================================Setter=================================================*/
    private void setNewAlertType(@SweetAlertType int newAlertType){
        // Calls before show() or after the dialog closed are ignored here; the Builder still holds
        // the value for the next show().
        if(dialog != null && dialog.isVisible()){
            dialog.setAlertType(newAlertType);
        }
    }

    private void setNewMessage(String newMessage){
        if(dialog != null && dialog.isVisible()){
            dialog.setMessage(newMessage);
        }
    }

    /**
     * No null check: the id is a primitive.
     */
    private void setNewMessage(@StringRes int messageId){
        if(dialog != null && dialog.isVisible()){
            dialog.setMessage(messageId);
        }
    }

    private void setNewButtonName(String buttonText){
        if(dialog != null && dialog.isVisible()){
            dialog.setButtonName(buttonText);
        }
    }

    private void setNewButtonName(@StringRes int buttonNameId){
        if(dialog != null && dialog.isVisible()){
            dialog.setButtonName(buttonNameId);
        }
    }

    private void setCancelable(boolean isCancelable){
        // Goes through setIsCancelable so an UPLOADING dialog also updates its button visibility.
        if(dialog != null && dialog.isVisible()){
            dialog.setIsCancelable(isCancelable);
        }
    }

    private void dismiss() {
        // Null before show(), so dismissing early does nothing.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /*==============================================Builder=================================================*/
    public static class Builder{
        /**
         * These fields outlive each show() and seed every new snapshot.
         */
        private Context context;
        private String message;
        private Integer messageId;
        private int alertType;
        private String buttonName;
        private Integer buttonNameId;
        private boolean isCancelable;
        private OnButtonClickListener onButtonClickListener;

        private SweetAlertDialogBuilder builder;
        public Builder(Context context) {
            this.context = context;
            // SUCCESS is the default type; isCancelable starts false and the text fields null.
            this.alertType = SweetAlertType.SUCCESS;
        }

        /**
         * Keeps any messageId already set. Since the dialog prefers message, message("Saved")
         * followed by message(R.string.x) updates a showing dialog to the resource at once, yet
         * the next show() displays "Saved" again.
         */
        public Builder message(String message){
            this.message = message;
            if(builder != null){
                builder.setNewMessage(message);
            }
            return this;
        }

        public Builder message(@StringRes int messageId){
            this.messageId = messageId;
            if(builder != null){
                builder.setNewMessage(messageId);
            }
            return this;
        }

        /**
         * Private; reached only through OnPositiveButtonClickListener. It forwards before storing,
         * which gives the same result because the forward does not read the field.
         */
        private Builder buttonName(String buttonText) {
            if(builder != null){
                builder.setNewButtonName(buttonText);
            }
            this.buttonName = buttonText;
            return this;
        }

        private Builder buttonName(@StringRes int buttonNameId) {
            this.buttonNameId = buttonNameId;
            if(builder != null){
                builder.setNewButtonName(buttonNameId);
            }
            return this;
        }

        public Builder alertType(@SweetAlertType int alertType) {
            this.alertType = alertType;
            if(builder != null){
                builder.setNewAlertType(alertType);
            }
            return this;
        }

        /**
         * Returns the last type set, or SUCCESS if none was set.
         */
        public int getAlertType(){
            return this.alertType;
        }

        public Builder cancelable(boolean isCancelable){
            this.isCancelable = isCancelable;
            if(builder != null){
                builder.setCancelable(isCancelable);
            }
            return this;
        }

        /**
         * The listener is only stored; a showing dialog keeps the listener it was built with until
         * the next show().
         */
        public Builder OnPositiveButtonClickListener(String buttonName,OnButtonClickListener onButtonClickListener){
            this.onButtonClickListener = onButtonClickListener;
            return buttonName(buttonName);
        }

        public Builder OnPositiveButtonClickListener(@StringRes int buttonNameId,OnButtonClickListener onButtonClickListener){
            this.onButtonClickListener = onButtonClickListener;
            return buttonName(buttonNameId);
        }

        /**
         * Safe to call again after changes: every call closes the dialog shown before and rebuilds
         * from the current Builder fields.
         */
        public void show()  {
            // Runs first because assigning builder below drops the only reference to the previous
            // dialog.
            dismiss();
            builder = new SweetAlertDialogBuilder(context,message,messageId,alertType,buttonName,buttonNameId,
                    isCancelable,onButtonClickListener);
            builder.show();
        }

        public void dismiss() {
            if(builder != null){
                // Before any show() builder is null and this does nothing.
                builder.dismiss();
            }
        }
    }
}
