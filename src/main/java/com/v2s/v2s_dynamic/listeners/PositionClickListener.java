/*
 * Click listener tied to one fixed position. Each click passes that position and the clicked view
 * to the ItemClickCallback given to the constructor.
 */
package com.v2s.v2s_dynamic.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ItemClickCallback callback;
    final int position;

    public interface ItemClickCallback {
        void onItemClick(int position, View v);
    }

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(this.position, v);
    }
}
