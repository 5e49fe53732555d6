/*
 * Stand-in for the adal library's APIResponse (not served on any registry): the envelope a
 * response body extends, with its error message and code.
 */
package com.massivedisaster.adal.network;

public abstract class APIResponse {

    public abstract String getError();

    public abstract int getErrorCode();
}
