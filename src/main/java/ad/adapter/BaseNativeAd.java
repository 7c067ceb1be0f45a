package ad.adapter;

/**
 * Banner adapters built from a network's native ad.
 */
public abstract class BaseNativeAd extends BaseBannerAdapter {
}
