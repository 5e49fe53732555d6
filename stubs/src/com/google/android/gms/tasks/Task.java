/*
 * Stand-in for Google Play services tasks (not served on any registry): a task that the
 * stand-in services complete before handing it out, so success listeners run as they are added.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult mResult;

    public Task(TResult result) {
        mResult = result;
    }

    /**
     * Calls the listener at once; Play services posts it to the main thread.
     */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(mResult);
        return this;
    }
}
