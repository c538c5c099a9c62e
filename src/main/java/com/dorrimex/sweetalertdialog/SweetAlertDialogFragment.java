/*
 * DialogFragment form of the same alert: getInstance packs the settings into an arguments Bundle,
 * and onCreateView reads them back, inflates the shared layout and fills message, button and
 * animation. Keeping the settings in arguments lets the framework recreate the fragment with them
 * after a configuration change. The button is wired in onViewCreated, and any tap closes the
 * dialog. The package-private setters assume the view has been created.
 */
package com.dorrimex.sweetalertdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.psk.sweetalertdialog.R;

/**
 * Dialog fragment showing an animated alert with a message and a button that closes it.
 */
public class SweetAlertDialogFragment extends DialogFragment implements View.OnClickListener {

    private String message;
    private Integer messageId;
    private int alertType;
    private String buttonName;
    private Integer buttonNameId;

    /*Container Views*/
    private TextView tvMessage;
    private Button btnOk;
    private LottieAnimationView lottieAnimationView;

    /**
     * Null text values are left out of the bundle, so onCreateView can tell absent from present
     * with containsKey; alertType and isCancelable are always written.
     */
    public static SweetAlertDialogFragment getInstance(String message, Integer messageId, @SweetAlertType int alertType,
                                                String buttonName, Integer buttonNameId, boolean isCancelable) {
        SweetAlertDialogFragment fragment = new SweetAlertDialogFragment();
        Bundle bundle = new Bundle();
        if (message != null)
            bundle.putString("message", message);

        if (messageId != null)
            bundle.putInt("messageId", messageId);

        bundle.putInt("alertType", alertType);

        if (buttonName != null)
            bundle.putString("buttonName", buttonName);

        if (buttonNameId != null)
            bundle.putInt("buttonNameId", buttonNameId);

        bundle.putBoolean("isCancelable", isCancelable);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the returned view is set as the dialog's content, which requestFeature
        // requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Bundle bundle = getArguments();

        if(bundle.containsKey("message")){
            this.message = bundle.getString("message");
        }

        if(bundle.containsKey("messageId")){
            // getInt returns a primitive, boxed into the Integer field.
            this.messageId = bundle.getInt("messageId");
        }

        if(bundle.containsKey("buttonName")){
            this.buttonName = bundle.getString("buttonName");
        }

        if(bundle.containsKey("buttonNameId")){
            this.buttonNameId = bundle.getInt("buttonNameId");
        }

        this.alertType = bundle.getInt("alertType");
        // The true default applies only if the key is missing; getInstance always writes it.
        boolean isCancelable = bundle.getBoolean("isCancelable",true);
        // Passing false stops the back key from cancelling the dialog.
        setCancelable(isCancelable);

        // Inflated against container without attaching; the fragment framework attaches it.
        View view = inflater.inflate(R.layout.fragment_sweet_alert_dialog, container, false);

        //Container views
        tvMessage = view.findViewById(R.id.tv_message);
        btnOk = view.findViewById(R.id.btn_ok);
        lottieAnimationView = view.findViewById(R.id.animation_view);

        // A literal message wins over the resource id; with both null the layout's own text stays.
        if (message != null)
            tvMessage.setText(message);
        else if (messageId != null)
            tvMessage.setText(messageId);

        if(buttonName != null)
            btnOk.setText(buttonName);
        else if(buttonNameId != null)
            btnOk.setText(buttonNameId);


        if (alertType == SweetAlertType.UPLOADING)
            btnOk.setVisibility(View.GONE);

        // Here UPLOADING always hides the button, whatever isCancelable holds.
        setAlertType(alertType);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment itself handles the tap; see onClick.
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Closes the fragment and its dialog whatever the alert type.
        dismiss();
    }

    /**
     * Needs the views from onCreateView; an unknown type only replays the current animation.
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
            // Loops the progress animation until the type changes or the dialog closes.
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            btnOk.setVisibility(View.GONE);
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

    void setMessage(@StringRes int messageId){
        // An id that does not exist makes setText throw Resources.NotFoundException.
        this.tvMessage.setText(messageId);
    }

    void setButtonName(String name){
        if(name != null)
            this.btnOk.setText(name);
    }

    void setButtonName(@StringRes int nameId){
        this.btnOk.setText(nameId);
    }

    void setIsCancelable(boolean isCancelable){
        // Only hides the button: passing false for UPLOADING leaves the button as setAlertType
        // left it, which is GONE.
        setCancelable(isCancelable);
        if(isCancelable && alertType == SweetAlertType.UPLOADING){
            btnOk.setVisibility(View.GONE);
        }
    }
}
