/*
 * Reports the Vungle SDK version and a fixed label under the adapter name nvungle.
 */
package ad.adapter;

import com.vungle.publisher.VunglePub;

public class VungleInfoReporter {

    public static void reportVersion() {
    	SdkVersionReporter.report(VunglePub.VERSION,"VungleDroid/5.3.2", "nvungle");
    }
}
