package com.melmero.async;

import android.content.Context;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melmero.MainActivity;
import com.melmero.R;

import controller.V2rayController;
import status.V2rayStatus;

/**
 * One click listener for three unrelated targets, chosen by action. The target must be of the type
 * its branch casts to.
 */
public final class MultiClickListener implements View.OnClickListener {

    private final int action;

    private final Object target;

    public MultiClickListener(int i, Object obj) {
        action = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity activity = (MainActivity) target;

                // When disconnected, a click connects using the typed config. In any other state
                // it disconnects.
                if (V2rayStatus.state == V2rayStatus.ConnectionState.V2RAY_DISCONNECTED) {

                    Context context = activity.getApplicationContext();

                    V2rayController.startV2ray(context, "Default",
                            activity.configInput.getText().toString(), null);
                    activity.connectedDelayText.setText("connected server delay : measuring...");

                    // Asks for the delay one second after the start call rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            activity.getServerDelay(false);
                        }
                    }, 1000L);
                    return;
                }
                activity.connectedDelayText.setText("connected server delay : wait for connection");
                V2rayController.stopV2ray(activity.getApplicationContext());
                break;
            case 1:
                com.google.android.material.datepicker.q_2 slider = (com.google.android.material.datepicker.q_2) target;

                boolean isVisible = com.melmero.R().j();
                slider.J0.setEnabled(isVisible);

                slider.H0.toggle();
                (slider).A0 = slider.A0 == 1 ? 0 : 1;

                // When A0 is 1, the description names calendar input mode. Otherwise it names text
                // input mode.
                String description = (slider).A0 == 1 ? slider.H0.getContext().getString(R.string.mtrl_picker_toggle_to_calendar_input_mode) : slider.H0.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode);
                slider.H0.setContentDescription(description);

                slider.V();
                break;
            default:
                // Toggles password masking on f and does nothing when f is null.
                m5.v_2 pass = (m5.v_2) target;

                if (pass.f == null) {
                    break;
                }

                // The cursor is saved first because changing the transformation method can move
                // it. Selection -1 means there is no cursor to restore.
                int selection = pass.f.getSelectionEnd();
                boolean shouldChange = false;

                if (pass.f != null && pass.f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    shouldChange = true;
                }
                if (shouldChange) {
                    pass.f.setTransformationMethod(null);
                } else {
                    pass.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selection >= 0) {
                    pass.f.setSelection(selection);
                }
                pass.q();

                break;
        }
    }

}
