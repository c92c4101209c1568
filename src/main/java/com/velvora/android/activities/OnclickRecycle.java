/*
 * Callback contract passing a clicked view and its list position.
 */
package com.velvora.android.activities;

import android.view.View;

public interface OnclickRecycle {
    void onItemClick(View v, int position);
}
