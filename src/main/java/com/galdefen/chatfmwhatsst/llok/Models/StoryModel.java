/*
 * Declares no fields or methods; instances carry no data.
 */
package com.galdefen.chatfmwhatsst.llok.Models;

public class StoryModel {
}
