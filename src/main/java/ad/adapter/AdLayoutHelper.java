package ad.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kg.utils.ads.common.AdSize;

/**
 * Sizes a native banner (kg_banner_fb) for the device: 50 dp high on phones, 90 dp on tablets,
 * with a square icon filling the height less a margin and text sizes to match.
 */
public class AdLayoutHelper {

    ViewGroup.LayoutParams iconParams;
    ViewGroup.LayoutParams containerParams;
    TextView titleView;
    TextView descView;

    static void apply(AdLayoutHelper helper) {
        boolean tablet = DeviceUtils.isTablet();
        // dp to px, truncated: a phone at density 2.0 gives 100 px, a tablet at 1.5 gives 135 px.
        int height = (int) ((tablet ? 90 : 50) * AdSize.density);
        // 10 dp less than the banner, e.g. 100 - 20 = 80 px at density 2.0.
        int iconSize = height - (int) (10 * AdSize.density);
        // Existing params are resized in place, so the same object is kept.
        if (helper.iconParams == null) {
            helper.iconParams = new ViewGroup.LayoutParams(iconSize, iconSize);
        } else {
            helper.iconParams.width = iconSize;
            helper.iconParams.height = iconSize;
        }
        if (helper.titleView != null) {
            helper.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tablet ? 20 : 14);
        }
        if (helper.descView != null) {
            helper.descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tablet ? 16 : 12);
        }
        // Always a new object, unlike iconParams.
        helper.containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
