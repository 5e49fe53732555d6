/*
 * Stand-in for the adal library's OnChildClickListener (not served on any registry).
 */
package com.massivedisaster.adal.adapter;

import android.view.View;

public interface OnChildClickListener<T> {

    void onChildClick(View view, T item, int position);
}
