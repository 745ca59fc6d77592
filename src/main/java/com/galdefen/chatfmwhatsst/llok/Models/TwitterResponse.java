package com.galdefen.chatfmwhatsst.llok.Models;

import java.util.List;

/**
 * The downloader's answer: an image, or the qualities of a video with the best last.
 */
public class TwitterResponse {
    private List<TwitterResponseModel> videos;

    public List<TwitterResponseModel> getVideos() {
        return videos;
    }
}
