/*
 * Holds the settings for one animated alert and, on show(), builds a plain Dialog from a shared
 * layout with a message, a Lottie animation and one button. show() inflates and wires the views
 * through init(), so every setter that touches tvMessage, btnOk, lottieAnimationView or dialog
 * needs show() to have run first. setAlertType picks the animation, its repeat count and the
 * button's visibility, and setIsCancelable keeps that visibility in step for UPLOADING. A button
 * tap only calls the optional listener; closing is left to dismiss().
 */
package com.dorrimex.sweetalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.psk.sweetalertdialog.R;

public class SweetAlertDialog {

    private Context context;
    private String message;
    /**
     * String resource id, used only while message is null.
     */
    private Integer messageId;
    private int alertType;
    private String buttonName;
    private Integer buttonNameId;
    private boolean isCancelable;
    private Dialog dialog;
    /**
     * May be null; a tap then does nothing.
     */
    private OnButtonClickListener onButtonClickListener;

    /*Container Views*/
    private TextView tvMessage;
    private Button btnOk;
    private LottieAnimationView lottieAnimationView;

    /**
     * Only stores the values; no view or Dialog exists until show() is called.
     */
    public SweetAlertDialog(Context context, String message, Integer messageId, @SweetAlertType int alertType, String buttonName,
                     Integer buttonNameId, boolean isCancelable,
                     OnButtonClickListener onButtonClickListener) {
        this.context = context;
        this.message = message;
        this.messageId = messageId;
        this.alertType = alertType;
        this.buttonName = buttonName;
        this.buttonNameId =buttonNameId;
        this.isCancelable = isCancelable;
        this.onButtonClickListener = onButtonClickListener;
    }

    void show(){
        init();
    }

    private void init() {
        dialog = new Dialog(context);
        // requestFeature has to come before setContentView below, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Removes the default window background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(isCancelable);
        // Inflated without a parent; setContentView below attaches it to the dialog window.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_sweet_alert_dialog, null, false);

        //Container views
        tvMessage = view.findViewById(R.id.tv_message);
        btnOk = view.findViewById(R.id.btn_ok);
        lottieAnimationView = view.findViewById(R.id.animation_view);

        dialog.setContentView(view);
        // A literal message wins over the resource id; with both null the layout's own text stays.
        if (message != null)
            tvMessage.setText(message);
        else if (messageId != null)
            tvMessage.setText(messageId);

        if(buttonName != null)
            btnOk.setText(buttonName);
        else if(buttonNameId != null)
            btnOk.setText(buttonNameId);


        // setAlertType below then settles the visibility: for UPLOADING the button ends up shown
        // only when the dialog is not cancelable.
        if (alertType == SweetAlertType.UPLOADING)
            btnOk.setVisibility(View.GONE);

        setAlertType(alertType);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onButtonClickListener != null){
                    onButtonClickListener.onButtonClicked();
                }
            }
        });
        dialog.show();
    }

    /**
     * Can be called while showing to switch type. For example, UPLOADING with isCancelable true
     * loops the animation and hides the button, so the user leaves with the back key; with false
     * the button stays visible. A value outside the four types changes nothing but replays the
     * current animation.
     */
    void setAlertType(@SweetAlertType int alertType) {
        this.alertType = alertType;
        if (alertType == SweetAlertType.ERROR) {
            lottieAnimationView.setAnimation(R.raw.error);
            lottieAnimationView.setRepeatCount(0);
            btnOk.setVisibility(View.VISIBLE);
        } else if (alertType == SweetAlertType.SUCCESS) {
            lottieAnimationView.setAnimation(R.raw.success);
            lottieAnimationView.setRepeatCount(0);
            btnOk.setVisibility(View.VISIBLE);
        } else if (alertType == SweetAlertType.UPLOADING) {
            lottieAnimationView.setAnimation(R.raw.uploading);
            // Keeps the progress animation looping until the type changes or the dialog closes.
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            if (isCancelable)
                btnOk.setVisibility(View.GONE);
            else
                btnOk.setVisibility(View.VISIBLE);
        } else if (alertType == SweetAlertType.WARNING) {
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.setAnimation(R.raw.warning);
            btnOk.setVisibility(View.VISIBLE);
        }
        lottieAnimationView.playAnimation();
    }

    void setMessage(String message){
        if(message != null)
            this.tvMessage.setText(message);
    }

    /**
     * An id that does not exist makes setText throw Resources.NotFoundException.
     */
    void setMessage(@StringRes int messageId){
        this.tvMessage.setText(messageId);
    }

    void setButtonName(String name){
        if(name != null)
            this.btnOk.setText(name);
    }

    void setButtonName(@StringRes int nameId){
        this.btnOk.setText(nameId);
    }

    /**
     * Updates the field too, so a later setAlertType hides or shows the button by the new value.
     */
    void setIsCancelable(boolean isCancelable){
        this.isCancelable = isCancelable;
        dialog.setCancelable(isCancelable);
        // For UPLOADING the button follows isCancelable, as in setAlertType.
        if(alertType == SweetAlertType.UPLOADING){
            btnOk.setVisibility(isCancelable ? View.GONE : View.VISIBLE);
        }
    }

    boolean isVisible(){
        // dialog is null before show(), so this needs show() first.
        return dialog.isShowing();
    }

    void dismiss(){
        // Lets dismiss() run before show() without effect.
        if(dialog != null)
            dialog.dismiss();
    }


    /**
     * Called on the main thread on a tap; the dialog stays open unless the callback dismisses it.
     */
    public interface OnButtonClickListener{
        void onButtonClicked();
    }
}
