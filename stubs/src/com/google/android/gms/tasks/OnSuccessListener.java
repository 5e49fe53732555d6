/*
 * Stand-in for Google Play services tasks (not served on any registry): a success listener.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
