/*
 * Holds one shared loading flag and an ad type label, reached through a singleton built eagerly.
 */
package ad.adapter;

public final class AdLoadGuard {
	public String adType;
	private static AdLoadGuard instance=new AdLoadGuard();
	public static AdLoadGuard getInstance() {return instance;}
	private AdLoadGuard() {}
	public boolean loading;
	/**
	 * Takes the flag and returns false when it was clear; when it is already taken, returns true
	 * and changes nothing.
	 */
	synchronized public boolean tryAcquire() {
		if (loading) return loading;
		loading=true;
		return false;
	}
}
