package com.galdefen.chatfmwhatsst.llok.Models;

/**
 * One media entry of TwitterResponse; type is "image" for a picture.
 */
public class TwitterResponseModel {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
