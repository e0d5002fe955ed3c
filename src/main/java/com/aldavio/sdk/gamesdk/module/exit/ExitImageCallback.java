/*
 * Loader callback for the exit dialog's image. It puts the delivered bitmap into the ImageView
 * that the loader passes back, not into a view held by the owner dialog.
 */
package com.aldavio.sdk.gamesdk.module.exit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.aldavio.sdk.msdk.utils.ImageLoader;

class ExitImageCallback implements ImageLoader.BitmapCallback {
    ExitDialog owner;

    ExitImageCallback(ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView, String url) {
        imageView.setImageBitmap(bitmap);
    }
}
