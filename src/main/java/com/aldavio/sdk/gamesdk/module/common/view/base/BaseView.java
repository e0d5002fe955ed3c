/*
 * Base for views built in the constructor: createView runs first, then onViewCreated receives its
 * result, then bindListeners runs, all before any subclass field initializer has run.
 */
package com.aldavio.sdk.gamesdk.module.common.view.base;

import android.content.Context;
import android.view.View;

public abstract class BaseView {
    public Context context;
    protected View view;

    public BaseView(Context context) {
        this.context = context;

        view = createView();
        onViewCreated(view);

        bindListeners();
    }

    public View getView() {
        return view;
    }

    public void onViewCreated(View view) {

    }

    public abstract View createView();

    public abstract void bindListeners();

}
