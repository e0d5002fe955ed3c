/*
 * Copies each checkbox change into RegisterView.agreed, the flag RegisterClickListener passes to
 * register; RegisterView.createView attaches it.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.widget.CompoundButton;

class RegisterAgreeListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterView holder;

    RegisterAgreeListener(RegisterView registerView) {
        this.holder = registerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.holder.agreed = isChecked;
    }
}
