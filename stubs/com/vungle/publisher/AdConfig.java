// Stand-in for Vungle SDK's com.vungle.publisher.AdConfig, written for this project from its call
// sites; it is not the vendor's code. The project only passes null for it to VunglePub.playAd.
package com.vungle.publisher;

public class AdConfig {
}
