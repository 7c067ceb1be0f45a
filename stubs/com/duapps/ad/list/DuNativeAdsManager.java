// Stand-in for the DU Ad Network SDK's com.duapps.ad.list.DuNativeAdsManager, written for this
// project from its call sites; it is not the vendor's code.
package com.duapps.ad.list;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what it is given: the constructor arguments, the current listener and the number of
 * load() calls. Every instance is recorded in {@link #created()}, in creation order.
 */
public class DuNativeAdsManager {

    private static final List<DuNativeAdsManager> CREATED = new ArrayList<>();

    private final Context context;
    private final int sid;
    private final int count;
    private AdListArrivalListener listener;
    private int loadCount;

    public DuNativeAdsManager(Context context, int sid, int count) {
        this.context = context;
        this.sid = sid;
        this.count = count;
        synchronized (CREATED) {
            CREATED.add(this);
        }
    }

    public synchronized void setListener(AdListArrivalListener listener) {
        this.listener = listener;
    }

    public synchronized void load() {
        loadCount++;
    }

    /** A copy of the managers created so far. */
    public static List<DuNativeAdsManager> created() {
        synchronized (CREATED) {
            return new ArrayList<>(CREATED);
        }
    }

    public Context getContext() {
        return context;
    }

    public int getSid() {
        return sid;
    }

    public int getCount() {
        return count;
    }

    public synchronized AdListArrivalListener getListener() {
        return listener;
    }

    public synchronized int getLoadCount() {
        return loadCount;
    }
}
