/*
 * Holds the image URL and click-through link that the exit dialog shows; the exit task fills it
 * from GameConfig before each dialog opens.
 */
package com.aldavio.sdk.gamesdk.model;

public class ExitNotice {

    private String imageUrl;
    private String linkUrl;


    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
