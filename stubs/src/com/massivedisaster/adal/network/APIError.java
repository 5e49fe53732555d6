/*
 * Stand-in for the adal library's APIError (not served on any registry): an error message.
 */
package com.massivedisaster.adal.network;

public class APIError {

    private final String mMessage;

    public APIError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
