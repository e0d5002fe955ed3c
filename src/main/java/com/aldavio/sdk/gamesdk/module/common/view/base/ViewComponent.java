package com.aldavio.sdk.gamesdk.module.common.view.base;

import android.content.Context;
import android.view.View;

public abstract class ViewComponent {
    public Context context;
    protected View view;

    public ViewComponent(Context context) {
        this.context = context;

        view = createView();
        onViewCreated(view);

        initView();
    }

    public View getView() {
        return view;
    }

    public void onViewCreated(View view) {

    }

    public abstract View createView();

    public abstract void initView();

}
