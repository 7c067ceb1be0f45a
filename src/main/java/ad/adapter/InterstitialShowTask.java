/*
 * Runnable that shows the owner's interstitial for one placement, reading the interstitial field
 * when run executes.
 */
package ad.adapter;

class InterstitialShowTask implements Runnable {
				final String placement;
				final FineAdBoostInterstitial owner;
				InterstitialShowTask(FineAdBoostInterstitial owner, String placement) {
					this.owner=owner;
					this.placement=placement;
				}
				public void run() {					
					owner.interstitial.show(placement);
				}
			}
