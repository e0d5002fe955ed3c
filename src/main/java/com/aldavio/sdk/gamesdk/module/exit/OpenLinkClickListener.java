/*
 * Opens the exit notice's link with an ACTION_VIEW intent when the image is tapped. An empty link
 * does nothing.
 */
package com.aldavio.sdk.gamesdk.module.exit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
    ExitDialog owner;

    OpenLinkClickListener(ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.linkUrl.equals("") || owner.linkUrl == "") {
            return;
        }
        Uri uri = Uri.parse(owner.linkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.context.startActivity(intent);
    }
}
