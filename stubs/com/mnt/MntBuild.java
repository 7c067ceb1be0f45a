// Stand-in for Batmobi SDK's com.mnt.MntBuild, written for this project from its call sites; it is
// not the vendor's code.
package com.mnt;

import android.content.Context;

/** One load request, made by {@link Builder}. */
public class MntBuild {

    final Context context;
    final String unitId;
    final int adType;
    final IAdListener listener;
    final String[] creatives;

    private MntBuild(Builder builder) {
        this.context = builder.context;
        this.unitId = builder.unitId;
        this.adType = builder.adType;
        this.listener = builder.listener;
        this.creatives = builder.creatives.clone();
    }

    public static class Builder {
        private final Context context;
        private final String unitId;
        private final int adType;
        private final IAdListener listener;
        private String[] creatives = new String[0];

        public Builder(Context context, String unitId, int adType, IAdListener listener) {
            this.context = context;
            this.unitId = unitId;
            this.adType = adType;
            this.listener = listener;
        }

        public Builder setCreatives(String... creatives) {
            this.creatives = creatives != null ? creatives.clone() : new String[0];
            return this;
        }

        public MntBuild build() {
            return new MntBuild(this);
        }
    }
}
