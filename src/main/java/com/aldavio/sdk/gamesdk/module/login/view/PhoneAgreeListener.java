/*
 * Registered on the checkbox in PhoneRegisterView.createView; the flag starts false there, so an
 * untouched box passes false to register.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.widget.CompoundButton;

/**
 * Keeps PhoneRegisterView.agreed equal to the checkbox state for register.
 */
class PhoneAgreeListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneRegisterView holder;

    PhoneAgreeListener(PhoneRegisterView phoneRegisterView) {
        this.holder = phoneRegisterView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.holder.agreed = isChecked;
    }
}
