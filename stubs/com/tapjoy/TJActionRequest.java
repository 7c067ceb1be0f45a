// Stand-in for Tapjoy SDK's com.tapjoy.TJActionRequest, written for this project from its call
// sites; it is not the vendor's code. The project uses it only as a parameter type.
package com.tapjoy;

public interface TJActionRequest {
}
