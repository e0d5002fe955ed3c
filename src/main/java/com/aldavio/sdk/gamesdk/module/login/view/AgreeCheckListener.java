/*
 * Copies the agreement checkbox state into PhoneBindingView.agreed, which the close button later
 * saves through BindStorage.
 */
package com.aldavio.sdk.gamesdk.module.login.view;

import android.widget.CompoundButton;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneBindingView view;

    AgreeCheckListener(PhoneBindingView phoneBindingView) {
        super();
        this.view = phoneBindingView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.view.agreed = isChecked;
    }
}
