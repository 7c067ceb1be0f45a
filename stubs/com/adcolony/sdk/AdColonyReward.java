// Stand-in for AdColony's AdColonyReward class, written for this project; not the vendor's code.
package com.adcolony.sdk;

public class AdColonyReward {

    private final String zoneId;
    private final boolean success;
    private final String name;
    private final int amount;

    AdColonyReward(String zoneId, boolean success, String name, int amount) {
        this.zoneId = zoneId;
        this.success = success;
        this.name = name;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "AdColonyReward{" + zoneId + ", " + success + ", " + name + ", " + amount + "}";
    }
}
