/*
 * Envelope for every reply, carrying a message, a typed data payload and a numeric status;
 * getError returns the message, while getErrorCode is always 0 whatever status holds.
 */
package com.belmelia.go.network;

import com.massivedisaster.adal.network.APIResponse;

public class Response<T> extends APIResponse{

    private String message;
    private T data;
    private int status;

    @Override
    public String getError() {
        return message;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
