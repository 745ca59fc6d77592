/*
 * Holds one ShortcodeMedia, shortcode_media, exposed read-only through its getter.
 */
package com.galdefen.chatfmwhatsst.llok.Models;

public class Graphql {
    private ShortcodeMedia shortcode_media;

    public ShortcodeMedia getShortcode_media() {
        return shortcode_media;
    }
}
