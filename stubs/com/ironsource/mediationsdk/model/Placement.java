// Stand-in for IronSource SDK's com.ironsource.mediationsdk.model.Placement, written for this
// project from its call sites; it is not the vendor's code.
package com.ironsource.mediationsdk.model;

public class Placement {

    private final int placementId;
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(int placementId, String placementName, String rewardName, int rewardAmount) {
        this.placementId = placementId;
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "placement " + placementId + " '" + placementName + "', reward " + rewardAmount + " " + rewardName;
    }
}
