/*
 * Loads and shows rewarded videos through one MVRewardVideoHandler. The first load sets an SDK
 * flag, binds the handler to the current activity, registers a connectivity receiver on that
 * activity and attaches the listener; every load then asks the handler to load. isReady needs both
 * the adapter's ready flag and the handler's own answer, and onDestroy unregisters the receiver.
 */
package ad.adapter;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.kg.utils.ads.model.AdData;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;
import com.mobvista.msdk.videocommon.download.NetStateOnReceive;

public class MobvistaRewardVideoAdapter extends BaseVideoAdapter {
    private MVRewardVideoHandler rewardHandler;
    private String unitId;
    private NetStateOnReceive netStateReceiver;

    private MobvistaRewardVideoAdapter() {
    }

    public static MobvistaRewardVideoAdapter getInstance() {
        return instance;
    }

    public void show(final String page) {
        // Requires a prior load, since adData and rewardHandler are used without checks; an empty
        // AdTestSettings.rewardName falls back to a fixed reward name and amount.
        this.adData.page = page;
        if (TextUtils.isEmpty(AdTestSettings.rewardName)) {
            this.rewardHandler.show("Virtual Item", "1");
        } else {
            this.rewardHandler.show(AdTestSettings.rewardName);
        }
    }

    public void load(AdData adData) {
        if(loading&&adData!=null){
            return;
        }
        super.load(adData);

        if (!canLoad()) return;

        if (!TextUtils.isEmpty(this.adData.adId)) {
            String[] adIDs = this.adData.adId.split("_");
            if (adIDs.length != 3) {
                loading = false;
                this.listener.onAdError(this.adData, "adId error!", null);
                return;
            }
            // The unit id is the third underscore part, e.g. x_y_z gives z.
            this.unitId = adIDs[2];
        }

        try {
            if (this.rewardHandler == null) {
                // Runs only for the first load; later loads reuse the handler and receiver bound
                // to the activity current at that time.
                MobVistaConstans.IS_DOWANLOAD_FINSH_PLAY = true;
                rewardHandler = new MVRewardVideoHandler(LaunchTarget.activity, unitId);
                netStateReceiver = new NetStateOnReceive();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                LaunchTarget.activity.registerReceiver(netStateReceiver, filter);
                rewardHandler.setRewardVideoListener(createListener());
            }
            rewardHandler.load();
            listener.onAdStartLoad(this.adData);
        } catch (Exception e) {
            listener.onAdError(this.adData, "load Video error!", e);
        }
    }

    private RewardVideoListener createListener() {
        return new MobVistaVideoListener(this);
    }

    @Override
    public boolean isReady() {
        // Requires the handler from a prior load; both flags must agree before an ad counts as
        // ready.
        return ready && rewardHandler.isReady();
    }

    @Override
    public String getName() {
        return "mobvista";
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The receiver is unregistered from the activity being destroyed. A failure to
        // unregister is only logged.
        try {
            // Destroying an activity other than the one the receiver was registered on, or
            // destroying before any load, ends in the logged branch.
            activity.unregisterReceiver(this.netStateReceiver);
        } catch (Exception e) {
            if (adData != null) {
                AdLogger.log("MobvistaVideo", "onDestroy", "mobvista", adData.type, adData.page, " mobvista unregisterReceiver!");
            } else {
                AdLogger.log("MobvistaVideo", "onDestroy", "mobvista", null, null, " mobvista unregisterReceiver!");
            }
        }
    }

    private static MobvistaRewardVideoAdapter instance = new MobvistaRewardVideoAdapter();
}
