/*
 * Holds one src string, exposed read-only through getSrc.
 */
package com.galdefen.chatfmwhatsst.llok.Models;

public class DisplayResource {
    private String src;

    public String getSrc() {
        return src;
    }
}
