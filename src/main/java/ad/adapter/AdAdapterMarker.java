/*
 * An empty interface: it declares no methods and carries no state.
 */
package ad.adapter;

public interface AdAdapterMarker {
}
