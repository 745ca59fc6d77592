/*
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt here): it never fills an ad.
 */
package com.facebook.ads;

public class AdError {
}
