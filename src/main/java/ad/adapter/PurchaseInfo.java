package ad.adapter;

/**
 * A purchase handed to DataAgent.verifyPurchase; it is only passed through to AnalysisManager.
 */
public class PurchaseInfo {

    /**
     * Has no fields, so every instance is empty and identical in content.
     */
    public PurchaseInfo() {
    }
}
