// Stand-in for Google Mobile Ads's AdMobAdapter class, written for this project; not the vendor's code.
package com.google.ads.mediation.admob;

/** Only used as the key of a network extras bundle in AdRequest.Builder. */
public class AdMobAdapter {
}
