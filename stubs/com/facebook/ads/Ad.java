// Stand-in for Facebook Audience Network's Ad interface, written for this project; not the vendor's code.
package com.facebook.ads;

public interface Ad {
}
