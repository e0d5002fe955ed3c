/*
 * Dialog that asks the player to leave or keep playing, with a promotional image that opens a link
 * when tapped. onCreate inflates the layout by resource name and reads the image and link from the
 * static ExitManager.exitNotice, which ShowExitDialogTask sets just before showing. It then wires
 * the three click listeners. The image is set at once when loadBitmap returns a bitmap; otherwise
 * ExitImageCallback sets it when the loader delivers one.
 */
package com.aldavio.sdk.gamesdk.module.exit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.model.ExitNotice;
import com.aldavio.sdk.msdk.utils.ImageLoader;
import com.aldavio.sdk.msdk.utils.LayoutUtil;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.AppUtils;

public class ExitDialog extends Dialog {

    /**
     * Called after the exit button has dismissed the dialog and cleared GameConfig.gameRunning.
     */
    public interface ExitCallback {
        void onConfirmed();
    }

    Context context;
    ExitCallback callback;
    /**
     * Package-visible so that OpenLinkClickListener can read it. It is assigned in onCreate, so it
     * stays null until the dialog is first shown.
     */
    String linkUrl;


    private ImageLoader imageLoader;
    private ExitNotice exitNotice;
    private Drawable imageDrawable;
    private String imageUrl;
    private RelativeLayout backgroundLayout;

    public ExitDialog(Context context, ExitCallback callback) {
        // The theme resource is looked up by name at runtime in the app's resources.
        this(context, LayoutUtil.getIdByName("sim_MyDialogStyle", "style", context), callback);
        this.context = context;
        this.callback = callback;
    }

    public ExitDialog(Context context, int themeResId, ExitCallback callback) {
        super(context, themeResId);
        imageLoader = new ImageLoader(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View view = LayoutUtil.inflate(context, "sim_exit_dialog");

        ImageView exitResImg = view.findViewById(LayoutUtil.getIdByName("sim_img_exit_res", "id", context));
        TextView exitGameBtn = view.findViewById(LayoutUtil.getIdByName("sim_btn_exit_game", "id", context));
        TextView goOnGameBtn = view.findViewById(LayoutUtil.getIdByName("sim_btn_enter_bbs", "id", context));
        backgroundLayout = view.findViewById(LayoutUtil.getIdByName("sim_exit_bg", "id", context));

        AppUtils.setTextViewColor(context, goOnGameBtn);

        // An alpha of 150 out of 255 makes the background about 59% opaque.
        backgroundLayout.getBackground().setAlpha(150);//0~255透明度值

        // ExitManager.exitNotice must already be set when this runs, which ShowExitDialogTask
        // ensures just before show.
        exitNotice = ExitManager.exitNotice;
        imageUrl = exitNotice.getImageUrl();
        linkUrl = exitNotice.getLinkUrl();
        if (exitResImg == null) {
            LogUtil.e("exitResImg");
        }

        if (imageDrawable != null) {
            exitResImg.setImageDrawable(imageDrawable);
        } else {
            // loadBitmap can return a bitmap immediately. The ExitImageCallback passed here also
            // sets the view if the loader delivers the bitmap later.
            Bitmap imageBitmap = imageLoader.loadBitmap(imageUrl, exitResImg, new ExitImageCallback(this));
            if (imageBitmap != null) {
                exitResImg.setImageBitmap(imageBitmap);
            }
        }

        exitResImg.setOnClickListener(new OpenLinkClickListener(this));
        exitGameBtn.setOnClickListener(new ExitConfirmClickListener(this));
        goOnGameBtn.setOnClickListener(new ContinueClickListener(this));

        // WRAP_CONTENT in both directions sizes the window to fit the inflated layout.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
