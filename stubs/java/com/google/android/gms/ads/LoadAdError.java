/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here): it never fills an ad.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
